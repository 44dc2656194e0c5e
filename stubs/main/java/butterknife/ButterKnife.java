package butterknife;

import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Stand-in for ButterKnife: binds a target's views through its generated
 * &lt;target class&gt;_ViewBinding class.
 */
public class ButterKnife {

    public static Unbinder a(Object target, View source) {
        Class<?> targetClass = target.getClass();
        try {
            // Unlike ButterKnife, superclasses aren't searched; a missing binding class throws.
            Class<?> bindingClass = Class.forName(targetClass.getName() + "_ViewBinding", true,
                    targetClass.getClassLoader());
            Constructor<?> constructor = bindingClass.getConstructor(targetClass, View.class);
            return (Unbinder) constructor.newInstance(target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + targetClass.getName(), e);
        }
    }
}
