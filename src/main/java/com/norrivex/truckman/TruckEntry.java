/*
 * Collects one truck delivery record and posts it as JSON to a server. At startup three GET
 * requests fill the project, supplier and item spinners, and the truck-number field offers
 * suggestions from CountingStore. Text watchers recompute the volume from feet-and-inch fields,
 * and a date picker sets the shared calendar. Location callbacks keep latitude and longitude
 * current for the save. Saving runs in a fixed chain: validateInputs, then checkChallanDuplicate
 * asks the server whether the challan already exists for the supplier, then confirmSave, then
 * saveTrackInfo. Each model list is filled in step with its name list, so a spinner position also
 * indexes the matching model object, and location updates stop in onPause and restart in onResume.
 */
package com.norrivex.truckman;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.c;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.a.a.a.l;
import com.a.a.o;
import com.a.a.t;
import com.google.a.f;
import com.google.android.gms.common.api.i;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.d;
import com.google.android.gms.location.g;
import com.google.android.gms.location.h;
import com.norrivex.truckentry.R;
import com.norrivex.truckman.model.Item;
import com.norrivex.truckman.model.StringPair;
import com.norrivex.truckman.model.Supplier;
import com.norrivex.truckman.storage.CountingStore;
import com.norrivex.truckman.util.AppUtils;
import com.norrivex.truckman.util.EmailPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate wires views, starts the three downloads and, only when a location permission is already
 * held, sets up location. Otherwise onRequestPermissionsResult does that setup once the user
 * grants access.
 */
public class TruckEntry extends c {
    private f gson;

    /**
     * Passed when asking for location permissions and compared in onRequestPermissionsResult, so
     * both places must use this same value.
     */
    private final int permissionRequestCode = 1;
    /**
     * Alias of the activity, used as the Context for the plain Toasts.
     */
    Context context=this;
    // this will indicate whether the location updates were stopped on pause
    private boolean locationPaused = false;
    // Request code for resolving the location settings
    private final int resolutionRequestCode = 10;

    // Views to take the inputs from
    AutoCompleteTextView truckNumberEdit;
    /**
     * The three feet fields must hold numbers for computeVolume to give a non-zero result. Each
     * inch field may stay empty and is then treated as 0, both in the volume and in the JSON.
     */
    EditText lengthFeetEdit, lengthInchEdit, heightFeetEdit, heightInchEdit,
            widthFeetEdit, widthInchEdit, volumeEdit, challanNoEdit,singleVolumeEdit;
    Spinner supplierSpinner, projectSpinner, itemSpinner;

    /**
     * updateUnitVisibility shows exactly one of these: volumeLayout for the unit "cft" and
     * singleVolumeLayout for any other unit.
     */
    LinearLayout singleVolumeLayout,volumeLayout;

    /**
     * Raw text that stands in as the volume when the selected unit is not "cft". It may be empty
     * while typing, but validateInputs refuses to save with it empty.
     */
    private String getSingleVolumeText(){
        return singleVolumeEdit.getText().toString();
    }

    /**
     * Created in bindViews. It is shown during the challan check and the save, and each response
     * or error handler dismisses it.
     */
    ProgressDialog progressDialog;
    // Variables to send as data
    double latitude, longitude;
    // location updates interval - 30sec
    int updateInterval = 30000;
    // location update fastest interval - 10sec
    int fastestInterval = 10000;

    // Location variable
    com.google.android.gms.location.b locationClient;
    /**
     * Stays null until location permission is confirmed, because it is created only in onCreate or
     * onRequestPermissionsResult after that check.
     */
    d locationCallback;
    LocationRequest locationRequest;

    /**
     * Converts inches to feet in computeVolume; for example 6 inches * (1/12) = 0.5 feet.
     */
    final double inchToFeetFactor = 1.0 / 12;
    Button saveButton;
    // Date selection widgets
    Button fromDayButton;
    Button fromYearMonthButton;
    /**
     * Holds the report date. It starts at the launch moment, and the picker replaces its date
     * while keeping the current clock time. buildTrackInfoJson formats it as ReceiveDate.
     */
    Calendar calendar = Calendar.getInstance();
    // spinner arrays
    String[] trackNumbers;
    /**
     * Names feeding the project spinner, appended in the same loop as projects so that index i in
     * both lists refers to one project.
     */
    ArrayList<String> projectNames = new ArrayList<>();
    ArrayList<String> supplierNames = new ArrayList<>();
    ArrayList<String> itemNames = new ArrayList<>();
    /**
     * Model objects looked up by spinner position in getSupplierId, getItemId and getSelectedUnit.
     * Their order must match the name lists used to build the adapters.
     */
    ArrayList<Supplier> suppliers = new ArrayList<>();
    ArrayList<Item> items = new ArrayList<>();
    ArrayList<StringPair> projects = new ArrayList<>();
    /**
     * Suggestion adapter for truckNumberEdit. After each successful save it is rebuilt from
     * CountingStore so the new number appears.
     */
    ArrayAdapter<String> trackAdapter;
    /**
     * Captured once in bindViews from the launch date and used only as the picker's starting date.
     * The picker therefore always opens on the launch date, not on the last chosen one.
     */
    int year, month, day;
    /**
     * Supplies the email that loadProjects sends as the userName query parameter.
     */
    EmailPrefs userSession;

    /**
     * Builds a high-accuracy location request from updateInterval and fastestInterval and runs a
     * settings check on it. Only when the platform is at or below Lollipop, or one of the two
     * location permissions is held, does it register locationCallback. It is called from onCreate,
     * from onRequestPermissionsResult after a grant, and from onResume after a pause.
     */
    private void startLocationUpdates() {

        // instance of locationRequest
        locationRequest = new LocationRequest();
        locationRequest.a((long) updateInterval);
        locationRequest.b(fastestInterval);
        locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);

        g.a_2 builder = new g.a_2().a(locationRequest);
        builder.a();

        // send that request to location service provider

        com.google.android.gms.c.f<h> task = com.google.android.gms.location.f.a(this).a(builder.a());

        // The success listener of the settings check is empty; only the failure path below acts.
        task.a(this, new com.google.android.gms.c.d<h>() {
            @Override
            public void a(h response) {

            }
        });

        task.a(this, new com.google.android.gms.c.c() {
            @Override
            public void a(Exception e) {
                // Only failures of type i are acted on, by handing them this activity and
                // resolutionRequestCode. Other exceptions, and a SendIntentException thrown from
                // that call, are ignored.
                if (e instanceof i) {
                    i rae = (i) e;
                    try {
                        rae.a(TruckEntry.this, resolutionRequestCode);
                    } catch (IntentSender.SendIntentException sie) {
                        // Ignore
                    }
                }
            }
        });

        // location Updates

        //if location permission is granted
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP
                || android.support.v4.app.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Requires locationClient and locationCallback to be set. Every caller runs after both
            // are created, and onResume only calls this when locationPaused is true, which onPause
            // sets only when locationClient exists.
            locationClient.a(locationRequest, locationCallback, Looper.myLooper());

        }
    }

    /**
     * Save truck info into the database
     */
    private void saveTrackInfo() {
        // A value of exactly 0 in either coordinate counts as "no location yet". That is also the
        // default before the first callback, so saving is refused until a fix has arrived.
        progressDialog.show();
        // check if location is ready or not
        if (longitude == 0 || latitude == 0) {
            progressDialog.dismiss();
            a.a.a.b.c(getApplicationContext(), "Could not get the location! Please " +
                    "try again later", Toast.LENGTH_SHORT, true).show();
        } else {
            // send the post data to server

            l request = new l(1,
                    "http://203.0.113.6/OAK/api/OAKAPI/trackinfo",
                    new o.b<String>() {
                        // Only a reply equal to "true", ignoring case, counts as success; any
                        // other body shows the failure toast and keeps the form filled.
                        @Override
                        public void a(String response) {
                            progressDialog.dismiss();
                            if (response.equalsIgnoreCase("true")) {
                                a.a.a.b.b(getApplicationContext(), "Saved successfully!",
                                        Toast.LENGTH_SHORT, true).show();
                                // save the track number into the local database
                                CountingStore.getInstance(TruckEntry.this)
                                        .recordValue(truckNumberEdit.getText().toString());

                                // The truck number is recorded before clearForm empties the field,
                                // which is why clearForm comes last. Re-reading the store makes
                                // the new number appear in the suggestions.
                                trackNumbers = CountingStore.getInstance(TruckEntry.this).getValues();
                                trackAdapter = new ArrayAdapter<String>
                                        (TruckEntry.this, android.R.layout.simple_dropdown_item_1line, trackNumbers);
                                truckNumberEdit.setAdapter(trackAdapter);

                                clearForm();
                            } else {
                                a.a.a.b.c(getApplicationContext(), "Could not save! Please try again later",
                                        Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    },
                    new o.a_2() {
                        @Override
                        public void a(t error) {
                            progressDialog.dismiss();
                            a.a.a.b.c(getApplicationContext(), "Could not save! Please try again later",
                                    Toast.LENGTH_SHORT, true).show();
                        }
                    }) {

                // Marks the request body as JSON, matching the bytes produced by the method below.
                @Override
                public String n() {
                    return "application/json";
                }

                @Override
                public byte[] o() {
                    // The body is built from the form fields when this method runs, not when the
                    // request object was created.
                    return buildTrackInfoJson().toString().getBytes();
                }
            };

            // add it to queue
            VolleySingleton.getInstance(getApplicationContext()).addToQueue(request, "com.example.opus");
        }
    }


    /**
     * Download the project info
     */

    private void loadProjects() {
        // send the request for the array of json
        String url="http://203.0.113.6/BnB_ERP_SCM_NEW/api/OAKAPI/GetUserWiseProject?userName="+Uri.encode(userSession.getEmail());
        Toast.makeText(context,url,Toast.LENGTH_LONG).show();
        // GET request whose userName parameter is the session email, URI-encoded so characters
        // such as '@' or '+' survive in the query string.
        l request = new l(0,
                url, new o.b<String>() {
            @Override
            public void a(String response) {
                // Each array entry adds to projects (ID first, ProjectName second) and to
                // projectNames together. If parsing fails midway, the entries added so far are
                // kept and the rest are dropped.
                try {
                    JSONArray projectsJsonArray = new JSONArray(response);
                    for (int i = 0; i < projectsJsonArray.length(); i++) {
                        JSONObject projectObject = projectsJsonArray.getJSONObject(i);
                        StringPair pair = new StringPair();
                        pair.setSecond(projectObject.getString("ProjectName"));
                        pair.setFirst(projectObject.getString("ID"));
                        projects.add(pair);
                        projectNames.add(projectObject.getString("ProjectName"));
                    }
                } catch (Exception e) {
                    // do nothing
                }
                // Runs even after a parse failure, so the spinner shows whatever was parsed. It
                // may be empty, which validateInputs reports as an empty list.
                loadProjectSpinner();
            }
        }, new o.a_2() {
            // A network error is ignored and the spinner never gets an adapter, so its selected
            // position stays -1 and validateInputs blocks saving.
            @Override
            public void a(t error) {

            }
        });

        VolleySingleton.getInstance(getApplicationContext()).addToQueue(request, "com.example.opus");
    }

    /**
     * Download the supplier info
     */

    private void loadSuppliers() {
        l request = new l(0,
                "http://203.0.113.6/OAK/api/OAKAPI/GetSupplierNames", new o.b<String>() {
            @Override
            public void a(String response) {
                try {
                    // Fills suppliers (ID and BusinessName) and supplierNames in step, so a
                    // spinner position maps to the matching supplier ID.
                    JSONArray supplierJsonArray = new JSONArray(response);
                    for (int i = 0; i < supplierJsonArray.length(); i++) {
                        JSONObject supplierObject = supplierJsonArray.getJSONObject(i);
                        Supplier supplier = new Supplier();
                        supplier.setName(supplierObject.getString("BusinessName"));
                        supplier.setId(supplierObject.getString("ID"));
                        suppliers.add(supplier);
                        supplierNames.add(supplierObject.getString("BusinessName"));
                    }
                } catch (Exception e) {
                    // do nothing
                }
                // Like the project list, the spinner is built from whatever parsed, even after an
                // exception.
                loadSupplierSpinner();
            }
        }, new o.a_2() {
            @Override
            public void a(t error) {

            }
        });

        VolleySingleton.getInstance(getApplicationContext()).addToQueue(request, "com.example.opus");
    }

    private void loadItems() {
        l request = new l(0,
                "http://203.0.113.6/OAK/api/OAKAPI/GetItems", new o.b<String>() {
            @Override
            public void a(String response) {
                try {
                    // Each item keeps its unit name. getSelectedUnit reads that unit to choose
                    // between the dimension-based volume and the single typed volume.
                    JSONArray itemJsonArray = new JSONArray(response);
                    for (int i = 0; i < itemJsonArray.length(); i++) {
                        JSONObject itemObject = itemJsonArray.getJSONObject(i);
                        Item item = new Item();
                        item.setItemCode(itemObject.getString("ItemCode"));
                        item.setItemName(itemObject.getString("ItemName"));
                        item.setUnitName(itemObject.getString("UnitName"));
                        item.setItemMasterId(itemObject.getString("ItemMasterID"));
                        items.add(item);
                        itemNames.add(itemObject.getString("ItemName"));
                    }
                } catch (Exception e) {
                    // do nothing
                }
                loadItemSpinner();
                // The listener is attached only after items is filled and the adapter set. Any
                // selection event it receives can therefore look up the unit of a loaded item.
                setItemSelectionListener();
            }
        }, new o.a_2() {
            @Override
            public void a(t error) {

            }
        });

        VolleySingleton.getInstance(getApplicationContext()).addToQueue(request, "com.example.opus");
    }



    /**
     * Every item selection re-evaluates which volume layout is visible, so switching between a
     * "cft" item and another unit swaps the input fields.
     */
    private void setItemSelectionListener(){
        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateUnitVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Build the Json for the trackinfo
     */
    private JSONObject buildTrackInfoJson() {

        // Builds the save payload. Empty inch fields become "0", and the feet fields, challan and
        // truck number are sent as raw text. Volume is the computeVolume string, ReceiveDate is
        // calendar formatted as "MM/dd/yyyy HH:mm:ss" in English, and StatusID is always "1". The
        // key names must stay spelled exactly as written, since the server reads them by those
        // names.
        JSONObject trackInfoObject = new JSONObject();
        // String to fill the inches not provided by the user!
        String lengthInch, heightInch;
        try {
            // provide at least zero
            lengthInch = TextUtils.isEmpty(lengthInchEdit.getText().toString()) ?
                    "0" : lengthInchEdit.getText().toString();


            heightInch = TextUtils.isEmpty(heightInchEdit.getText().toString()) ?
                    "0" : heightInchEdit.getText().toString();


            String widthInch = TextUtils.isEmpty(widthInchEdit.getText().toString()) ?
                    "0" : widthInchEdit.getText().toString();


            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            String reportDate = sdf.format(calendar.getTime());

            // These three lookups index the model lists by spinner position. They rely on
            // validateInputs having confirmed that each spinner has a selection.
            trackInfoObject.put("ProjectID", getProjectId());
            trackInfoObject.put("SupplierID", getSupplierId());
            trackInfoObject.put("ChallanNo", challanNoEdit.getText().toString());
            trackInfoObject.put("TrackNo", truckNumberEdit.getText().toString());
            trackInfoObject.put("LengthFeet", lengthFeetEdit.getText().toString());
            trackInfoObject.put("LengthInch", lengthInch);
            trackInfoObject.put("HeightFeet", heightFeetEdit.getText().toString());
            trackInfoObject.put("HeightInch", heightInch);
            trackInfoObject.put("WidthFeet", widthFeetEdit.getText().toString());
            trackInfoObject.put("WidthInch", widthInch);
            trackInfoObject.put("Volume", computeVolume());
            trackInfoObject.put("Unit",getSelectedUnit());
            trackInfoObject.put("Longitute", longitude);
            trackInfoObject.put("Latitude", latitude);
            trackInfoObject.put("StatusID", "1");
            trackInfoObject.put("ReceiveDate", reportDate);
            trackInfoObject.put("ItemID", getItemId());
        } catch (JSONException e) {
            // On a JSONException the progress dialog is dismissed and a toast shown, and the
            // object built so far is still returned to the caller.
            progressDialog.dismiss();
            a.a.a.b.c(getApplicationContext(), "Something went Wrong! Please " +
                    "try again later", Toast.LENGTH_SHORT, true).show();
        }

        return trackInfoObject;
    }

    /**
     * Unregisters locationCallback from locationClient. onPause only calls it when locationClient
     * is non-null.
     */
    private void stopLocationUpdates() {
        locationClient.a(locationCallback);
    }


    /**
     * Falls back to "cft" when there is no valid selection, for example before the items arrive
     * (position -1) or while the list is shorter than the position. In those cases the
     * dimension-based volume is used.
     */
    private String getSelectedUnit(){
        if(items!=null && itemSpinner.getSelectedItemPosition()>=0 && items.size()>itemSpinner.getSelectedItemPosition() ){
            return items
                    .get(
                            itemSpinner.getSelectedItemPosition()
                    )
                    .getUnitName();
        }else{
            return "cft";
        }
    }

    /**
     * Add Text changed watcher to the
     * inputs to calculate the volume
     * dynamically
     */
    private void addVolumeWatchers() {
        // All six dimension fields recompute volumeEdit on every keystroke. The inch fields first
        // pass through validateInches, so an out-of-range value is clamped before the volume is
        // shown.
        lengthFeetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Append the unit to the calculated volume
                volumeEdit.setText(computeVolume()+" sft");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lengthInchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validate the inches and display the calculated volume
                validateInches(lengthInchEdit, lengthInchEdit.getText().toString());
                // Typing "15" here makes validateInches replace the text with "11.9". That setText
                // fires this watcher again, where 11.9 passes, the volume is computed and the
                // inner call returns, and then this outer call computes the volume once more.
                volumeEdit.setText(computeVolume()+" sft");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        heightFeetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                volumeEdit.setText(computeVolume()+" sft");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        heightInchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInches(heightInchEdit, heightInchEdit.getText().toString());
                volumeEdit.setText(computeVolume()+" sft");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        widthFeetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                volumeEdit.setText(computeVolume()+" sft");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        widthInchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInches(widthInchEdit, widthInchEdit.getText().toString());
                volumeEdit.setText(computeVolume()+" sft");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Rounds to the given number of decimal places. For 7.333333 with 4 places, the factor is
     * 10000, Math.round(73333.33) is 73333, and the result is 7.3333. Zero or negative values, and
     * non-positive place counts, return 0.
     */
    private double roundTo(double value, int decimalPoints) {
        if (decimalPoints <= 0 || value <= 0) { return 0; }
        double factor = (long) Math.pow(10, decimalPoints);
        return (Math.round(value * factor)) / factor;
    }

    /**
     * Only values strictly above 12 are clamped to "11.9"; exactly 12 is kept. Empty or
     * non-numeric text throws inside parseDouble, the exception is caught and printed, and the
     * field is left as typed.
     */
    private void validateInches(EditText fieldToEdit, String inches) {
        try {
            if (Double.parseDouble(inches) > 12) {
                fieldToEdit.setText("11.9");
                a.a.a.b.c(getApplicationContext(), "Inch can not be more than 12",
                        Toast.LENGTH_SHORT, true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a non-"cft" unit, the single-volume field is shown with the unit name as its hint, such
     * as a unit of "bag" showing "bag". For "cft", the dimension layout returns.
     */
    private void updateUnitVisibility(){
        if (!getSelectedUnit().equalsIgnoreCase("cft")) {
            volumeLayout.setVisibility(View.GONE);
            singleVolumeLayout.setVisibility(View.VISIBLE);
            singleVolumeEdit.setHint(getSelectedUnit());
        } else {
            singleVolumeLayout.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initGson() {
        com.google.a.g gsonBuilder = new com.google.a.g();
        gsonBuilder.a("M/d/yy hh:mm a");
        gson = gsonBuilder.a();
    }

    /**
     * Must run before anything touches views or the progress dialog, which is why onCreate calls
     * it first. It seeds the truck-number suggestions from CountingStore, records the launch date
     * for the picker, and ends with setDefaultDate because that needs the date buttons bound.
     */
    private void bindViews() {
        truckNumberEdit = findViewById(R.id.truck_number_edit_text);
        lengthFeetEdit = findViewById(R.id.length_feet_edit_text);
        lengthInchEdit = findViewById(R.id.length_inch_edit_text);
        heightFeetEdit = findViewById(R.id.height_feet_edit_text);
        heightInchEdit = findViewById(R.id.height_inch_edit_text);
        widthFeetEdit = findViewById(R.id.width_feet_edit_text);
        widthInchEdit = findViewById(R.id.width_inch_edit_text);
        volumeEdit = findViewById(R.id.volume_edit_text);
        challanNoEdit = findViewById(R.id.chalan_no_edit_text);
        supplierSpinner = findViewById(R.id.supplier_name_spinner);
        itemSpinner = findViewById(R.id.items_spinner);
        projectSpinner = findViewById(R.id.project_name_spinner);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        saveButton = findViewById(R.id.save_button);

        fromDayButton = findViewById(R.id.from_day_button);
        fromYearMonthButton = findViewById(R.id.from_year_month_button);
        singleVolumeLayout=findViewById(R.id.llSingleVolume);
        volumeLayout=findViewById(R.id.llVolume);
        singleVolumeEdit=findViewById(R.id.etSingleVolume);
        // activate the autocomplete
        trackNumbers = CountingStore.getInstance(this).getValues();
        trackAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_dropdown_item_1line, trackNumbers);
        truckNumberEdit.setAdapter(trackAdapter);
        // Suggestions appear after the first typed character.
        truckNumberEdit.setThreshold(1);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        setDefaultDate();
    }

    /**
     * Opens on the launch date. On confirmation, the chosen day, month and year go into the shared
     * calendar together with the current hour, minute and second, so ReceiveDate carries a full
     * timestamp.
     */
    private void showDatePicker() {
        DatePickerDialog pickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // keep the current time of day on the selected date
                        Calendar currentCalender = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, currentCalender.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, currentCalender.get(Calendar.MINUTE));
                        calendar.set(Calendar.SECOND, currentCalender.get(Calendar.SECOND));

                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
                        String reportDate = sdf.format(calendar.getTime());
                        // "MMMM d yyyy" splits into month name, day and year. The day goes on one
                        // button, and the month and year are stacked on two lines of the other;
                        // the length check only guards the indexing.
                        String[] dateArray = reportDate.split(" ");
                        if (dateArray.length >= 3) {
                            fromDayButton.setText(dateArray[1]);
                            fromYearMonthButton.setText(dateArray[0] + "\n" + dateArray[2]);
                        }
                    }
                }, year, month, day);
        pickerDialog.setTitle("Select Date");

        pickerDialog.show();
    }

    /**
     * Same formatting as the picker, applied to the launch date so both buttons have text before
     * any selection.
     */
    private void setDefaultDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
        String reportDate = sdf.format(calendar.getTime());
        String[] dateArray = reportDate.split(" ");
        if (dateArray.length >= 3) {
            fromDayButton.setText(dateArray[1]);
            fromYearMonthButton.setText(dateArray[0] + "\n" + dateArray[2]);
        }
    }

    /**
     * Validate the inputs before submitting
     * the data to the server
     *
     * @return False if inputs are not validated
     */
    private boolean validateInputs() {
        // An empty or never-filled spinner reports position -1. Checking for that first prevents
        // the list lookups below and in getProjectId, getSupplierId and getItemId from failing.
        if (projectSpinner.getSelectedItemPosition() < 0 || supplierSpinner.getSelectedItemPosition() < 0
                || itemSpinner.getSelectedItemPosition() < 0) {
            a.a.a.b.c(getApplicationContext(), "Project, supplier or item list is empty!",
                    Toast.LENGTH_SHORT, true).show();
            return false;
        }
        // For a unit other than "cft", only the single volume field is required and the dimension
        // fields are not checked. For "cft", the feet fields are checked in the order length,
        // height, width, and only the first empty one gets an error.
        if(!items.get(itemSpinner.getSelectedItemPosition()).getUnitName().equalsIgnoreCase("cft")){
            if(TextUtils.isEmpty(singleVolumeEdit.getText().toString())){
                singleVolumeEdit.setError("Field must not be empty!");
                return false;
            }else{
                return true;
            }
        }
        else if (TextUtils.isEmpty(lengthFeetEdit.getText().toString())) {
            lengthFeetEdit.setError("Must fill the field");
            return false;
        } else if (TextUtils.isEmpty(heightFeetEdit.getText().toString())) {
            heightFeetEdit.setError("Must fill the field");
            return false;
        } else if (TextUtils.isEmpty(widthFeetEdit.getText().toString())) {
            widthFeetEdit.setError("Must fill the field");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Emptying the dimension fields fires their watchers, so volumeEdit ends up showing the zero
     * volume. Spinner selections and the chosen date are kept for the next entry.
     */
    private void clearForm() {
        // need to clear all inputs of this form
        challanNoEdit.setText("");
        truckNumberEdit.setText("");
        heightFeetEdit.setText("");
        heightInchEdit.setText("");
        widthFeetEdit.setText("");
        widthInchEdit.setText("");
        lengthFeetEdit.setText("");
        lengthInchEdit.setText("");
        singleVolumeEdit.setText("");
    }

    /**
     * Copies the names into an array for the adapter. The collapsed view uses truck_number_layout
     * and the open list uses a standard one-line row.
     */
    private void loadProjectSpinner() {
        // convert array list to array
        String[] projectArray = projectNames.toArray(new String[projectNames.size()]);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                TruckEntry.this,
                R.layout.truck_number_layout,
                projectArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        projectSpinner.setAdapter(spinnerAdapter);
    }

    private void loadSupplierSpinner() {
        // convert array list to array
        String[] supplierArray = supplierNames.toArray(new String[supplierNames.size()]);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                TruckEntry.this,
                R.layout.truck_number_layout,
                supplierArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        supplierSpinner.setAdapter(spinnerAdapter);
    }

    private void loadItemSpinner() {
        // convert array list to array
        String[] itemArray = itemNames.toArray(new String[itemNames.size()]);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                TruckEntry.this,
                R.layout.truck_number_layout,
                itemArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        itemSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Last step before posting: only the "yes" button calls saveTrackInfo, and "no" just closes
     * the dialog with the form unchanged.
     */
    private void confirmSave() {
        android.support.v7.app.b.a_2 builder = new android.support.v7.app.b.a_2(this);

        // Set the message show for the Alert time
        builder.b("Are you sure?");

        // Set the positive button with yes name Lambda OnClickListener method is use of DialogInterface interface.

        builder.a("yes", (dialog, which) -> {
            saveTrackInfo();
        });

        // Set the Negative button with no name Lambda OnClickListener method is use of DialogInterface interface.
        builder.b("no", (dialog, which) -> {
            // If user click no then dialog box is dismissed.
        });

        // Create the Alert dialog
        android.support.v7.app.b alertDialog = builder.b();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    /**
     * For non-"cft" units, it returns the typed single volume unchanged. Otherwise, each dimension
     * is feet plus inches/12, rounded to 4 places, multiplied, and rounded again. For example, 10
     * ft 6 in x 4 ft x 6 ft 3 in gives 10.5 * 4.0 = 42.0, then * 6.25 = 262.5, returned as
     * "262.5". An empty or non-numeric feet field throws, and the caught exception yields "0.0".
     */
    private String computeVolume() {

        if(!getSelectedUnit().equalsIgnoreCase("cft")){
            return getSingleVolumeText();
        }

        double totalVolume = 0.0;

        double lengthInchToFeet, widthInchToFeet, heightInchToFeet, length, height, width;

        try {

            lengthInchToFeet = !TextUtils.isEmpty(lengthInchEdit.getText().toString()) ?
                    Double.parseDouble(lengthInchEdit.getText().toString()) * inchToFeetFactor : 0.0;

            widthInchToFeet = !TextUtils.isEmpty(widthInchEdit.getText().toString()) ?
                    Double.parseDouble(widthInchEdit.getText().toString()) * inchToFeetFactor : 0.0;

            heightInchToFeet = !TextUtils.isEmpty(heightInchEdit.getText().toString()) ?
                    Double.parseDouble(heightInchEdit.getText().toString()) * inchToFeetFactor : 0.0;


            length = Double.parseDouble(lengthFeetEdit.getText().toString()) + lengthInchToFeet;
            height = Double.parseDouble(heightFeetEdit.getText().toString()) + heightInchToFeet;
            width = Double.parseDouble(widthFeetEdit.getText().toString()) + widthInchToFeet;

            // Rounding each factor first means 8 inches contributes 0.6667 feet rather than the
            // full repeating fraction.
            totalVolume = roundTo(length, 4) * roundTo(height, 4);
            totalVolume *= roundTo(width, 4);
            totalVolume = roundTo(totalVolume, 4);

            return String.valueOf(totalVolume);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(totalVolume);
        }
    }

    /**
     * Overwrites the coordinates with each new result, so the save always uses the most recent fix
     * received.
     */
    public void updateLocation(Location location) {
        // set the location
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }


    /**
     * Valid only when the spinner position is within projects. validateInputs checks that the
     * position is not -1 before any save path calls this.
     */
    public String getProjectId() {
        return projects.get(projectSpinner.getSelectedItemPosition()).getFirst();
    }

    public String getSupplierId() {
        return suppliers.get(supplierSpinner.getSelectedItemPosition()).getId();
    }

    public String getItemId() {
        return items.get(itemSpinner.getSelectedItemPosition()).getItemMasterId();
    }

    /**
     * Asks the server how many records already use this challan number for the selected supplier;
     * the supplier ID goes into the query unencoded. A count of 1 or more marks the challan field
     * and stops, and 0 continues to confirmSave.
     */
    public void checkChallanDuplicate() {
        progressDialog.setMessage("Checking Validation...");
        progressDialog.show();
        String url ="http://203.0.113.6/OAK/api/OAKAPI/GetSupplierValidation?SupplierName="+
                getSupplierId()+"&ChallanNo="+Uri.encode(challanNoEdit.getText().toString());

        l request = new l(
                0,
                url,
                new o.b<String>() {
                    @Override
                    public void a(String s) {
                    // Dismissed before branching, so the dialog is closed in both outcomes;
                    // saveTrackInfo shows it again if the save goes ahead.
                    progressDialog.dismiss();
                        if(Integer.parseInt(s)>=1){
                        challanNoEdit.setError("Already Data Added!");
                        }else{
                            confirmSave();
                        }
                    }
                },
                new o.a_2() {
                    @Override
                    public void a(t error) {
                    // On a network error the dialog closes and nothing else happens, so the user
                    // has to press save again.
                    progressDialog.dismiss();

                    }
                }
        );

        VolleySingleton.getInstance(getApplicationContext()).addToQueue(request, "com.example.opus");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_entry);
        // read the user of the current session
        userSession = new EmailPrefs(this);
        String username = userSession.getEmail();
        Toast.makeText(context,username,Toast.LENGTH_SHORT).show();

        AppUtils.hideKeyboard(this);
        // make the parent activity able to come back to MainActivity
        g().a(true);

        // Views must be bound before the downloads are queued and the watchers attached, because
        // their callbacks write to the spinners and fields.
        bindViews();

        initGson();
        loadProjects();
        loadSuppliers();
        addVolumeWatchers();
        loadItems();



        // Local checks run first, so the duplicate-challan request is only sent for a complete
        // form.
        saveButton.setOnClickListener((View v) -> {
            if (!validateInputs()) return;
            checkChallanDuplicate();

        });


        // Both date buttons open the same picker.
        fromDayButton.setOnClickListener((View v) -> {
            showDatePicker();
        });
        fromYearMonthButton.setOnClickListener((View v) -> {
            showDatePicker();

        });
        // Check for location


            // if location permission is not granted
            if (android.support.v4.app.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && android.support.v4.app.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // ask for the permission
                android.support.v4.app.a_2.a(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
                // Without permission, setup stops here and locationClient stays null.
                // onRequestPermissionsResult repeats the setup below if the user grants access,
                // and onPause skips stopping updates while the client is null.
                return;
            }

            // initialize the location client
            locationClient = com.google.android.gms.location.f.b(this);
            // A non-null location from this call seeds latitude and longitude, so a save can
            // succeed before the first periodic update arrives.
            locationClient.e().a(
                    new com.google.android.gms.c.d<Location>() {
                        @Override
                        public void a(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }

            );
            // Failures of this lookup are ignored; the coordinates then wait for the periodic
            // callback.
            locationClient.e().a(new com.google.android.gms.c.c() {
                @Override
                public void a(Exception e) {

                }
            });

            // initialize the callback
            locationCallback = new d() {
                @Override
                public void a(LocationResult locationResult) {
                    // Each periodic result goes through updateLocation.
                    updateLocation(locationResult.a());
                }
            };

            // start the locationUpdates
            startLocationUpdates();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu for logout
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Logout opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and a "logout" extra set to true.
     * The home button finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.logout){
            Intent intent=new Intent(this,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("logout",true);
            startActivity(intent);
        }
        // if home button then go back to MainActivity
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates stop while the activity is paused. locationPaused tells onResume to register them
     * again, and it is only set when a client exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (locationClient != null) {
            stopLocationUpdates();
            locationPaused = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first grant result is checked. After that, either permission being held is
        // enough to create the client, seed the coordinates and start updates, the same steps
        // onCreate takes when permission is already present.
        if (requestCode == permissionRequestCode) {
            // if permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // check again for for the location permission
                if (android.support.v4.app.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && android.support.v4.app.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // initialize the location client
                locationClient = com.google.android.gms.location.f.b(this);
                locationClient.e().a(
                        new com.google.android.gms.c.d<Location>() {
                            @Override
                            public void a(Location location) {
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        }

                );
                locationClient.e().a(new com.google.android.gms.c.c() {
                    @Override
                    public void a(Exception e) {

                    }
                });

                // initialize the callback
                locationCallback = new d() {
                    @Override
                    public void a(LocationResult locationResult) {
                        updateLocation(locationResult.a());
                    }
                };
                // start the locationUpdates
                startLocationUpdates();
            }
        }
    }

    /**
     * The flag is only set by an earlier pause, so the first resume after onCreate does not
     * register updates a second time on top of the ones onCreate started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (locationPaused) {
            startLocationUpdates();
        }
    }
}
