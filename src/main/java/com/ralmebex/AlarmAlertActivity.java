/*
 * Shows a medicine reminder as a dialog when an alarm fires, and writes the alarm state back when
 * the user dismisses it. The launching intent carries the extras "alarm", "id" and "time".
 * onCreate loads the medicine rows, cancels the pending broadcasts of medicines whose end date has
 * passed, stores their alarm rows inactive and restarts AlarmService. onResume then lists each row
 * whose mid equals the "id" extra and one of whose reminder slots equals the "time" extra, and
 * CustomAdapter shows the dosage for that fired slot. The dismiss button hands each listed row to
 * dbHelper.updatedismiss, stops AlarmService, sends a broadcast to AlarmServiceBroadcastReciever
 * and finishes; snooze only closes the dialog.
 */
package com.ralmebex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirio.Alarm;
import com.lorvirio.AlarmAlertBroadcastReciever;
import com.lorvirio.AlarmService;
import com.lorvirio.AlarmServiceBroadcastReciever;
import com.api.APIService;
import com.api.Model.AddFrdModel;
import com.api.Model.MedicineModel;
import com.api.response.CommonResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlarmAlertActivity extends Activity {
    /**
     * Alarm taken from the "alarm" extra. The dismiss handler changes its time and active flag and
     * passes it to updatedismiss as the first-slot alarm, and a first-slot dismissal replaces it
     * with a new Alarm.
     */
    private Alarm alarm;
    /**
     * Holds the second slot's time during dismissal. It starts as an empty Alarm from onCreate and
     * keeps whatever the last processed row set on it.
     */
    private Alarm alarmanother;
    /**
     * Holds the third slot's time during dismissal. It persists across rows the same way, so the
     * final else branch of the two/three-slot case passes it on as earlier rows left it.
     */
    private Alarm alarmthird;
    private DatabaseHelper dbHelper;
    private boolean alarmActive;
    private boolean isplay = true;
    TextView txt_cancle;
    RelativeLayout rlmain;
    ArrayList<MedicineModel> data = new ArrayList<>();
    ArrayList<AddFrdModel> frddata = new ArrayList<>();
    APIService service;
    ProgressBarHandler mProgressBarHandler;
    /**
     * The fields from here through temp_check are scratch state shared between
     * CustomAdapter.getView and the dismiss handler. Each drawn row overwrites them, so after
     * drawing they describe the last row rendered.
     */
    String value,Number = "";
    String alaramid,reminder_type,oldtime,oldsecondtime,reminder_time;
    /**
     * temp_check is the fired slot's time from the "time" extra. Every row selection in onResume
     * compares it by exact string equality, so its format has to match the stored reminder_time
     * entries character for character.
     */
    String dosage,firsttime="",second_timem="",third_time="",mid,medicinename,inst,temp_check;
    /**
     * Created in onResume with pattern "HH:mm" and used by the dismiss handler to parse
     * hour:minute pairs. The handler can only run after onResume has assigned it.
     */
    SimpleDateFormat simpleDateFormat;
    String TAG = "AlarmAlertActivity";
    /**
     * Medicine id from the "id" extra. onCreate and onResume compare it case-insensitively with
     * each row's mid to decide which medicine fired.
     */
    String strMid = "";
    /**
     * Remembers the dialog built by the latest onResume, so that the next resume can dismiss it
     * before building a new one and dialogs do not stack.
     */
    private Dialog alertDialog;

    /* Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A transparent window background means only the dialog built in onResume is visible over
        // whatever is behind the activity.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle bundle = this.getIntent().getExtras();
        alarm = new Alarm();
        // Replaces the blank Alarm from the previous line with the serialized one from the
        // launching intent.
        alarm = (Alarm) bundle.getSerializable("alarm");
        MedicineModel m1 = (MedicineModel) bundle.getSerializable("medicine");
        // alarmanother and alarmthird start empty here, so the dismiss handler always has non-null
        // objects to fill with second and third slot times.
        alarmanother = new Alarm();
        alarmthird = new Alarm();

        try {
            // A missing "id" or "time" extra yields null rather than an exception. A null
            // temp_check would then fail in onResume at the first equals call on it.
            strMid=bundle.getString("id");
            temp_check = bundle.getString("time");
            App.showLog(TAG, "-------onCreate-------" +strMid);
            App.showLog(TAG, "-------onCreate-------" + temp_check);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        dbHelper = new DatabaseHelper(this);
        // Retrofit client built against App.BASE_URL with Gson conversion. It is used only by
        // sendMessage.
        service = new Retrofit.Builder().baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);

        // Loaded once here so that onResume can reuse the list. onResume reloads it only if the
        // list is null or empty.
        data = dbHelper.GetDatamedicine();
        rlmain=(RelativeLayout)findViewById(R.id.rlmain);

        // Expiry pass: for each medicine whose end date is before today, every alarm row tied to
        // it is cancelled and stored inactive.
        for (MedicineModel m : data) {

            // Rows with no end date, or an empty one, never expire in this pass.
            if(m.m_enddate!=null && m.m_enddate.length() >0) {
                Date date = convertDate(m.m_enddate);
                Calendar calendar = Calendar.getInstance();
                // Today is formatted and reparsed as "yyyy-MM-dd", which drops the time of day, so
                // the comparison is by date only. A medicine whose end date equals today is not
                // after it and still runs that day; it expires from the following day. If the end
                // date cannot be parsed, convertDate returns the current moment, and midnight
                // today is not after that, so such a medicine is never treated as expired.
                String endString = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                Date endDate = convertDate(endString);
                if (endDate.after(date)) {
                    boolean stored = false;
                    // dbHelper.getAll can return several entries for one medicine, one per
                    // reminder slot. Each entry whose id equals the medicine's alaramid is
                    // handled, and alaramid must be numeric text for parseInt to succeed.
                    for (Alarm a : dbHelper.getAll()) {
                        if(m.alaramid!=null && a.getId() == Integer.parseInt(m.alaramid))
                        {
                            // The intent targets the same receiver class and carries the same
                            // request code taken from getBroadCastID. PendingIntent matching
                            // ignores extras but compares the target and the request code, so the
                            // PendingIntent this returns matches the one that scheduled the alarm,
                            // which lets AlarmManager.cancel remove it.
                            Intent intentservice = new Intent(this.getApplicationContext(),
                                    AlarmAlertBroadcastReciever.class);
                            intentservice.putExtra("alarm", a);
                            PendingIntent sender = PendingIntent.getBroadcast(
                                    this.getApplicationContext(),
                                    Integer.parseInt(a.getBroadCastID()), intentservice,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager am = (AlarmManager) this
                                    .getApplicationContext()
                                    .getSystemService(Context.ALARM_SERVICE);
                            if (sender != null)
                                am.cancel(sender);
                            // Stored inactive, so AlarmService does not set it again. getAll
                            // lists the row's first time before its second and third, so the
                            // row is written once, with its own first time.
                            if (!stored) {
                                a.setAlarmActive(false);
                                stored = dbHelper.update(a) > 0;
                            }

                            Intent serviceintent = new Intent(AlarmAlertActivity.this,
                                    AlarmService.class);
                            // AlarmService is stopped for each matching entry and started again
                            // once this medicine's entries are handled, after the inactive rows
                            // have been written.
                            stopService(serviceintent);
                            // If the expired medicine is the one that just fired, the activity
                            // finishes inside onCreate, so the platform skips onResume and no
                            // dialog appears for it. The loop still completes the remaining
                            // medicines.
                            if (m.mid != null && m.mid.equalsIgnoreCase(strMid)) {
                                finish();
                            }

                        }
                    }

                    // This alarm has expired

                    Intent serviceintent = new Intent(AlarmAlertActivity.this,
                            AlarmService.class);
                    // Runs once per expired medicine, even when no alarm row matched its alaramid.
                    startService(serviceintent);
                }
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        this.alarmActive = true; // We are active

        App.showLog(TAG, "-------onResume-------");

        // A resume that happens while a dialog from an earlier resume is still open closes that
        // dialog first, and a fresh one with freshly selected rows replaces it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        alertDialog = dialog;
        // The back key and outside taps cannot close the dialog. Only the snooze and dismiss
        // buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_alarm);

         // Stored in the field because the dismiss handler parses times with it later.
         simpleDateFormat = new SimpleDateFormat("HH:mm");
        DecimalFormat decFormat=new DecimalFormat("##");

        ListView listView = (ListView)dialog.findViewById(R.id.medicine_listview);

        // Refills the list when onCreate found no medicine rows.
        if(data == null || data.size()==0)
        {
            data = dbHelper.GetDatamedicine();
        }

        // A new list on every resume, so repeated resumes do not append duplicate rows.
        current_alarm_list = new ArrayList<>();

        try
        {
            Date date = new Date();
            String CurrentTime = simpleDateFormat.format(date);

            Calendar now = Calendar.getInstance();
            now.setTime(date);
            int CurrentHour = now.get(Calendar.HOUR_OF_DAY);
            int CurrentMinute = now.get(Calendar.MINUTE);

            DecimalFormat f = new DecimalFormat("00");
            String strcurrent = f.format(CurrentHour) + ":" + f.format(CurrentMinute);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Selection pass: a row is listed once for every reminder slot whose time equals
        // temp_check, and only if its mid equals strMid and it has a reminder_time.
        for (MedicineModel m : data) {

            if (m.mid.equalsIgnoreCase(strMid) && m.reminder_time != null) {
                // A reminder_time without a comma holds a single slot and is compared whole.
                if (!m.reminder_time.contains(",")) {
                    if (temp_check.equals(m.reminder_time)) {

                        // The copy takes the display fields plus the old slot times the dismiss
                        // handler needs. reminder_type must be non-null because the branch below
                        // calls equals on it.
                        MedicineModel m1 = new MedicineModel();
                        m1.medicine_name = m.medicine_name;
                        m1.shape = m.shape;
                        m1.dosage = m.dosage;
                        m1.instruction = m.instruction;
                        m1.food_instruction = m.food_instruction;
                        m1.alaramid = m.alaramid;
                        m1.reminder_type = m.reminder_type;
                        m1.reminder_time = m.reminder_time;
                        m1.dosage = m.dosage;
                        m1.color = m.color;
                        m1.alaramid = m.alaramid;
                        m1.mid = m.mid;

                        // Type "1" carries only the first old time, type "3" carries all three,
                        // and any other type carries the first two.
                        if (m1.reminder_type.equals("1")) {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                        } else if (m1.reminder_type.equals("3")) {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                            m1.oldtimesecond = m.oldtimesecond;
                            m1.oldtimethird = m.oldtimethird;
                        } else {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                            m1.oldtimesecond = m.oldtimesecond;
                        }

                        App.showLog(TAG, "1--current_alarm_list alaramid: " + m1.alaramid+" -- medicine_name: "+m1.medicine_name);
                        current_alarm_list.add(m1);
                    }
                } else {
                    // Up to three comma-separated slots are read. Example: "08:00,14:00,20:00"
                    // with temp_check "14:00" matches only str2, so one copy is listed. If two
                    // slots hold the same time as temp_check, the row is listed twice.
                    String[] split = m.reminder_time.split(",");
                    String str1 = "";

                    // The length checks leave str2 or str3 empty when the list has fewer entries,
                    // so a two-slot row never reaches a third index.
                    if (split != null && split.length > 0) {
                        str1 = split[0];
                    }
                    String str2 = "";
                    if (split != null && split.length > 1) {
                        str2 = split[1];
                    }
                    String str3 = "";
                    if (split != null && split.length > 2) {
                        str3 = split[2];
                    }


                    if (temp_check.equals(str1)) {
                        MedicineModel m1 = new MedicineModel();
                        m1.medicine_name = m.medicine_name;
                        m1.shape = m.shape;
                        m1.dosage = m.dosage;
                        m1.instruction = m.instruction;
                        m1.food_instruction = m.food_instruction;
                        m1.alaramid = m.alaramid;
                        m1.reminder_type = m.reminder_type;
                        m1.reminder_time = m.reminder_time;
                        m1.dosage = m.dosage;
                        m1.color = m.color;
                        m1.alaramid = m.alaramid;
                        m1.mid = m.mid;

                        if (m1.reminder_type.equals("1")) {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                        } else if (m1.reminder_type.equals("3")) {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                            m1.oldtimesecond = m.oldtimesecond;
                            m1.oldtimethird = m.oldtimethird;
                        } else {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                            m1.oldtimesecond = m.oldtimesecond;
                        }

                        App.showLog(TAG, "2--current_alarm_list alaramid: " + m1.alaramid+" -- medicine_name: "+m1.medicine_name);
                        current_alarm_list.add(m1);
                    }

                    if (temp_check.equals(str2)) {
                        MedicineModel m1 = new MedicineModel();
                        m1.medicine_name = m.medicine_name;
                        m1.shape = m.shape;
                        m1.dosage = m.dosage;
                        m1.instruction = m.instruction;
                        m1.food_instruction = m.food_instruction;
                        m1.alaramid = m.alaramid;
                        m1.reminder_type = m.reminder_type;
                        m1.reminder_time = m.reminder_time;
                        m1.dosage = m.dosage;
                        m1.color = m.color;
                        m1.alaramid = m.alaramid;
                        m1.mid = m.mid;

                        if (m1.reminder_type.equals("1")) {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                        } else if (m1.reminder_type.equals("3")) {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                            m1.oldtimesecond = m.oldtimesecond;
                            m1.oldtimethird = m.oldtimethird;
                        } else {
                            m1.reminder_time = m.reminder_time;
                            m1.oldtimeoldtime = m.oldtimeoldtime;
                            m1.oldtimesecond = m.oldtimesecond;
                        }

                        App.showLog(TAG, "3--current_alarm_list alaramid: " + m1.alaramid+" -- medicine_name: "+m1.medicine_name);
                        current_alarm_list.add(m1);
                    }
                    // Requiring a non-empty str3 keeps an absent third slot from matching an empty
                    // temp_check.
                    if (str3 != null && str3.length() > 0) {
                        if (temp_check.equals(str3)) {
                            MedicineModel m1 = new MedicineModel();
                            m1.medicine_name = m.medicine_name;
                            m1.shape = m.shape;
                            m1.dosage = m.dosage;
                            m1.instruction = m.instruction;
                            m1.food_instruction = m.food_instruction;
                            m1.alaramid = m.alaramid;
                            m1.reminder_type = m.reminder_type;
                            m1.reminder_time = m.reminder_time;
                            m1.dosage = m.dosage;
                            m1.color = m.color;
                            m1.alaramid = m.alaramid;
                            m1.mid = m.mid;

                            // In this third-slot copy, type "3" carries oldtimethird, which the
                            // dismiss handler reads when the third slot fired, and does not carry
                            // oldtimesecond.
                            if (m1.reminder_type.equals("1")) {
                                m1.reminder_time = m.reminder_time;
                                m1.oldtimeoldtime = m.oldtimeoldtime;
                            } else if (m1.reminder_type.equals("3")) {
                                m1.reminder_time = m.reminder_time;
                                m1.oldtimeoldtime = m.oldtimeoldtime;
                                m1.oldtimethird = m.oldtimethird;
                            } else {
                                m1.reminder_time = m.reminder_time;
                                m1.oldtimeoldtime = m.oldtimeoldtime;
                                m1.oldtimesecond = m.oldtimesecond;
                            }

                            App.showLog(TAG, "4--current_alarm_list alaramid: " + m1.alaramid+" -- medicine_name: "+m1.medicine_name);
                            current_alarm_list.add(m1);
                        }
                    }
                }
            }
        }



        // When nothing matched, no adapter is set and the dialog shows an empty list with its two
        // buttons.
        if(current_alarm_list!=null && current_alarm_list.size()>0) {

            // With more than five rows the list height is fixed at 300 pixels, so the rows beyond
            // that height scroll inside the list.
            if(current_alarm_list.size()>5)
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                params.height = 300;
                listView.setLayoutParams(params);
            }

            App.showLog(TAG, "current_alarm_list: "+current_alarm_list.size());
            listView.setAdapter(new CustomAdapter(AlarmAlertActivity.this, current_alarm_list));
        }

        TextView snoozebtn = (TextView) dialog.findViewById(R.id.txt_snooze);
        txt_cancle = (TextView) dialog.findViewById(R.id.txt_cancle);

        // Snooze closes the dialog without writing anything or finishing. The activity stays open,
        // and a later resume builds the dialog again.
        snoozebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Dismiss: for each listed row, rebuilds the alarms from the stored old times and calls
        // updatedismiss. Exactly one of the three time-string arguments is non-null in each call,
        // in the fourth, fifth or sixth position, which marks the first, second or third slot
        // respectively.
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try
                {
                    if(current_alarm_list!=null && current_alarm_list.size()>0) {

                        for (int i=0;i<current_alarm_list.size();i++)
                        {

                            // Type "1", one daily time. Example: oldtimeoldtime "07:30:00" gives
                            // timel "07:30" and a calendar set to 07:30:00 today; the extra's
                            // alarm is re-activated with it.
                            if (current_alarm_list.get(i).reminder_type.equals("1")) {

                                oldtime = current_alarm_list.get(i).oldtimeoldtime;
                                String strtime = oldtime;
                                String[] split = strtime.split(":");
                                String timel = split[0] + ":" + split[1];

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                                calendar.set(Calendar.SECOND, 00);
                                alarm.setAlarmTime(calendar);
                                alarm.setAlarmActive(true);
                                dbHelper.updatedismiss(alarm, null,null, timel, null,null,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);

                            } else if (current_alarm_list.get(i).reminder_type.equals("3")) {
                                // Type "3" needs three comma-separated "HH:mm" entries. Fewer
                                // entries throw an index error, which skips the remaining rows
                                // through the outer catch.
                                reminder_time = current_alarm_list.get(i).reminder_time;
                                String strtime = reminder_time;
                                String[] splittimee = strtime.split(",");

                                String firtstime = splittimee[0];
                                String[] splitfirst = firtstime.split(":");

                                String secondtime = splittimee[1];
                                String[] splitsecond = secondtime.split(":");

                                String thirdtime = splittimee[2];
                                String[] splitthird = thirdtime.split(":");

                                // These three calendars take the current slot times. The
                                // slot-specific branch below then replaces one alarm with a new
                                // Alarm built from the old time for the slot that fired.
                                Calendar hcalendar = Calendar.getInstance();
                                hcalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitfirst[0]));
                                hcalendar.set(Calendar.MINUTE, Integer.parseInt(splitfirst[1]));
                                hcalendar.set(Calendar.SECOND, 00);
                                alarm.setAlarmTime(hcalendar);
                                alarm.setAlarmActive(true);

                                Calendar mcalendar = Calendar.getInstance();
                                mcalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitsecond[0]));
                                mcalendar.set(Calendar.MINUTE, Integer.parseInt(splitsecond[1]));
                                mcalendar.set(Calendar.SECOND, 00);
                                alarmanother.setAlarmTime_Another(mcalendar);
                                alarmanother.setAlarmActive(true);

                                Calendar ncalendar = Calendar.getInstance();
                                ncalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitthird[0]));
                                ncalendar.set(Calendar.MINUTE, Integer.parseInt(splitthird[1]));
                                ncalendar.set(Calendar.SECOND, 00);
                                alarmthird.setAlarmTime_Third(ncalendar);
                                alarmthird.setAlarmActive(true);

                                String shour = splitfirst[0];
                                String sminute = splitfirst[1];

                                String mhour = splitsecond[0];
                                String mminute = splitsecond[1];

                                String nhour = splitthird[0];
                                String nminute = splitthird[1];

                                // The slot that fired decides which old time is restored. The
                                // first slot passes oldtimeoldtime as the fourth argument, and the
                                // third slot passes oldtimethird as the sixth.
                                if (temp_check.equals(splittimee[0])) {

                                    String firsttime = current_alarm_list.get(i).oldtimeoldtime;
                                    String[] fsplittext = firsttime.split(":");
                                    // A fresh Alarm, so the first-slot alarm passed on carries
                                    // only the restored old time and the active flag set below.
                                    alarm = new Alarm();
                                    Calendar firsttimecalendar = Calendar.getInstance();
                                    firsttimecalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fsplittext[0]));
                                    firsttimecalendar.set(Calendar.MINUTE, Integer.parseInt(fsplittext[1]));
                                    firsttimecalendar.set(Calendar.SECOND, 00);
                                    alarm.setAlarmTime(firsttimecalendar);
                                    alarm.setAlarmActive(true);
                                    dbHelper.updatedismiss(alarm, alarmanother, alarmthird, current_alarm_list.get(i).oldtimeoldtime, null,null,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);

                                    try {
                                        Date d1 = simpleDateFormat.parse(shour + ":" + sminute);
                                        Date d2 = simpleDateFormat.parse(fsplittext[0] + ":" + fsplittext[1]);
                                        long difference = d1.getTime() - d2.getTime();
                                        long sec = difference / 1000;
                                        long twompg = sec / 60;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (temp_check.equals(splittimee[2])) {
                                    secondtime = current_alarm_list.get(i).oldtimethird;
                                    if (secondtime != null && secondtime.length() > 0) {
                                        String[] splittexts = secondtime.split(":");
                                        try {
                                            Date d1 = simpleDateFormat.parse(nhour + ":" + nminute);
                                            Date d2 = simpleDateFormat.parse(splittexts[0] + ":" + splittexts[1]);
                                            long difference = d1.getTime() - d2.getTime();
                                            long sec = difference / 1000;
                                            long twompg = sec / 60;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The restored third time is set through setAlarmTime on a
                                        // new Alarm, not through setAlarmTime_Third.
                                        alarmthird = new Alarm();
                                        ncalendar = Calendar.getInstance();
                                        ncalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splittexts[0]));
                                        ncalendar.set(Calendar.MINUTE, Integer.parseInt(splittexts[1]));
                                        ncalendar.set(Calendar.SECOND, 00);
                                        alarmthird.setAlarmTime(ncalendar);
                                        alarmthird.setAlarmActive(true);
                                        dbHelper.updatedismiss(alarm, alarmanother, alarmthird, null, null,current_alarm_list.get(i).oldtimethird,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);
                                    }
                                } else {

                                    // Any fired time that equals neither the first nor the third
                                    // slot is treated as the second slot. A null oldtimesecond
                                    // throws here, before the write, and ends the loop through the
                                    // outer catch.
                                    secondtime = current_alarm_list.get(i).oldtimesecond;
                                    String[] splittexts = secondtime.split(":");
                                    alarmanother = new Alarm();
                                    Calendar mcalendar1 = Calendar.getInstance();
                                    mcalendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splittexts[0]));
                                    mcalendar1.set(Calendar.MINUTE, Integer.parseInt(splittexts[1]));
                                    mcalendar1.set(Calendar.SECOND, 00);
                                    alarmanother.setAlarmTime(mcalendar1);
                                    alarmanother.setAlarmActive(true);

                                    dbHelper.updatedismiss(alarm, alarmanother, alarmthird, null,  current_alarm_list.get(i).oldtimesecond, null,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);

                                    try {
                                        Date d1 = simpleDateFormat.parse(mhour + ":" + mminute);
                                        Date d2 = simpleDateFormat.parse(splittexts[0] + ":" + splittexts[1]);
                                        long difference = d1.getTime() - d2.getTime();
                                        long sec = difference / 1000;
                                        long twompg = sec / 60;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            else {
                                // Any other type, expected to be two or three slots, needs at
                                // least two comma-separated entries; the third is optional.
                                reminder_time = current_alarm_list.get(i).reminder_time;
                                String strtime =reminder_time;
                                String[] splittimee = strtime.split(",");

                                String firtstime = splittimee[0];
                                String[] splitfirst = firtstime.split(":");

                                String secondtime = splittimee[1];
                                String[] splitsecond = secondtime.split(":");

                                String[] splitthird = null;
                                String thirdtime = "";

                                // For a two-slot list, splitthird stays null and nhour and nminute
                                // stay empty.
                                if (splittimee != null && splittimee.length > 2) {
                                     thirdtime = splittimee[2];
                                     splitthird = thirdtime.split(":");
                                }

                                Calendar hcalendar = Calendar.getInstance();
                                hcalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitfirst[0]));
                                hcalendar.set(Calendar.MINUTE, Integer.parseInt(splitfirst[1]));
                                hcalendar.set(Calendar.SECOND, 00);
                                alarm.setAlarmTime(hcalendar);
                                alarm.setAlarmActive(true);

                                Calendar mcalendar = Calendar.getInstance();
                                mcalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitsecond[0]));
                                mcalendar.set(Calendar.MINUTE, Integer.parseInt(splitsecond[1]));
                                mcalendar.set(Calendar.SECOND, 00);
                                // The second slot's calendar is set on alarmanother through both
                                // setters.
                                alarmanother.setAlarmTime_Another(mcalendar);
                                alarmanother.setAlarmTime(mcalendar);

                                String shour = splitfirst[0];
                                String sminute = splitfirst[1];

                                String mhour = splitsecond[0];
                                String mminute = splitsecond[1];

                                String nhour = "";
                                String nminute = "";

                                if (splittimee != null && splittimee.length > 0 && splitthird != null  && splitthird.length > 0) {
                                    nhour = splitthird[0];
                                    nminute = splitthird[1];
                                }

                                // First slot fired: a new Alarm carrying oldtimeoldtime is passed
                                // with that time as the fourth argument.
                                if (temp_check.equals(splittimee[0])) {
                                    String firsttime = current_alarm_list.get(i).oldtimeoldtime;
                                    String[] fsplittext = firsttime.split(":");
                                    alarm = new Alarm();
                                    Calendar firsttimecalendar = Calendar.getInstance();
                                    firsttimecalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fsplittext[0]));
                                    firsttimecalendar.set(Calendar.MINUTE, Integer.parseInt(fsplittext[1]));
                                    firsttimecalendar.set(Calendar.SECOND, 00);
                                    alarm.setAlarmTime(firsttimecalendar);
                                    alarm.setAlarmActive(true);

                                    dbHelper.updatedismiss(alarm, alarmanother, alarmthird, current_alarm_list.get(i).oldtimeoldtime, null,null,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);

                                    try {
                                        Date d1 = simpleDateFormat.parse(shour + ":" + sminute);
                                        Date d2 = simpleDateFormat.parse(fsplittext[0] + ":" + fsplittext[1]);
                                        long difference = d1.getTime() - d2.getTime();
                                        long sec = difference / 1000;
                                        long twompg = sec / 60;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (temp_check.equals(splittimee[1])) {
                                    String firsttime = current_alarm_list.get(i).oldtimesecond;
                                    String[] splittxtt = firsttime.split(":");
                                    alarmanother = new Alarm();
                                    Calendar firsttimecalendar = Calendar.getInstance();
                                    firsttimecalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splittxtt[0]));
                                    firsttimecalendar.set(Calendar.MINUTE, Integer.parseInt(splittxtt[1]));
                                    firsttimecalendar.set(Calendar.SECOND, 00);
                                    alarmanother.setAlarmTime(firsttimecalendar);
                                    alarmanother.setAlarmActive(true);
                                    dbHelper.updatedismiss(alarm, alarmanother, null,null, current_alarm_list.get(i).oldtimesecond, null,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);

                                    try {
                                        Date d1 = simpleDateFormat.parse(mhour + ":" + mminute);
                                        Date d2 = simpleDateFormat.parse(splittxtt[0] + ":" + splittxtt[1]);
                                        long difference = d1.getTime() - d2.getTime();
                                        long sec = difference / 1000;
                                        long twompg = sec / 60;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String firsttime = current_alarm_list.get(i).oldtimethird;
                                    String[] splittxtt = firsttime.split(":");

                                    dbHelper.updatedismiss(alarm, alarmanother, alarmthird, null, null,current_alarm_list.get(i).oldtimethird,current_alarm_list.get(i).alaramid,current_alarm_list.get(i).mid);

                                    try {
                                        Date d1 = simpleDateFormat.parse(nhour + ":" + nminute);
                                        Date d2 = simpleDateFormat.parse(splittxtt[0] + ":" + splittxtt[1]);
                                        long difference = d1.getTime() - d2.getTime();
                                        long sec = difference / 1000;
                                        long twompg = sec / 60;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Runs once after the loop whether or not it threw: stop AlarmService if it is
                // running, notify AlarmServiceBroadcastReciever through an explicit intent, then
                // close the activity.
                if (isMyServiceRunning(AlarmService.class)) {
                    Intent serviceIntent = new Intent(AlarmAlertActivity.this, AlarmService.class);
                    stopService(serviceIntent);
                }
                Intent broadcastIntent = new Intent(AlarmAlertActivity.this,
                        AlarmServiceBroadcastReciever.class);
                AlarmAlertActivity.this.sendBroadcast(broadcastIntent, null);
                finish();

            }
        });

        try
        {
            dialog.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Compares the class name of each running service reported by ActivityManager with the given
     * class. On current platforms that report covers only the app's own services, which is enough
     * for checking AlarmService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void sendMessage(final String number, final String Message)
    {
        // Three gates apply in order. A logged-out user gets a toast; a logged-in user whose
        // "IsSendMessage" preference is not "yes" gets nothing at all; with no connection a toast
        // says so.
        if (App.sharePrefrences.getBooleanPref("isLogin"))
        {

            if (App.sharePrefrences.getStringPref("IsSendMessage").equals("yes"))
            {
                if (App.isInternetAvail(getApplicationContext())) {

                    // One progress indicator is reused. If it is already showing it is hidden and
                    // shown again; otherwise a new one is created.
                    if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                        mProgressBarHandler.hide();
                        mProgressBarHandler.show();
                    }
                    else
                    {
                        mProgressBarHandler = new ProgressBarHandler(this);
                        mProgressBarHandler.show();
                    }

                    // The request sends the operation name "SendMedicineReminderMessage" along
                    // with the number and the text. enqueue runs it asynchronously, and Retrofit
                    // on Android delivers the callbacks on the main thread, so the toasts below
                    // can be shown there.
                    Call<CommonResponse> call = service.SendMedicineReminderMessage("SendMedicineReminderMessage",number,Message);
                    App.showLog(TAG, "---------SendMedicineReminderMessage API-----------op=SendMedicineReminderMessage" + "&mobile=" + number + "&msg=" + Message);

                    call.enqueue(new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                            try
                            {

                                mProgressBarHandler.hide();
                                CommonResponse temp = response.body();
                                // A null body means a non-success HTTP status. Only the error body
                                // is logged and no toast appears.
                                if (temp == null) {
                                    App.showLog(TAG, "==Something wrong in service responce==");
                                    ResponseBody errorBody = response.errorBody();
                                    if (errorBody != null) {
                                        try {
                                            App.showLog(TAG + " error: ", "" + errorBody.string());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else
                                {
                                    App.showLogApiRespose(TAG + "==Send_message==", response);
                                    String data = temp.message;
                                    App.showLog(TAG, "response: " + data);
                                    // The server's message field is read as a status flag: "1"
                                    // shows the success toast, "0" the failure toast, and any
                                    // other value shows nothing. A null message throws and is
                                    // caught below.
                                    if (data.equals("1"))
                                    {
                                        Toast.makeText(getApplicationContext(), "Message Send Successfully to  your Friend", Toast.LENGTH_LONG).show();
                                    } else if (data.equals("0"))
                                    {
                                        Toast.makeText(getApplicationContext(), "Message does not send Successfully to your Friend", Toast.LENGTH_LONG).show();

                                    }

                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                            t.printStackTrace();
                            // Network or conversion failures only hide the progress indicator; the
                            // user sees no message.
                            mProgressBarHandler.hide();
                        }
                    });
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), "You need to login to use this functionality.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses "yyyy-MM-dd" text to a Date at local midnight. On any parse failure it returns the
     * current moment instead of failing, which the expiry check in onCreate then treats as not yet
     * expired.
     */
    private Date convertDate(String startdate)
    {
        try {
            App.showLog(TAG, "-------convertDate-------");
            return new SimpleDateFormat("yyyy-MM-dd").parse(startdate);
        }catch (Exception e)
        {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * current_alarm_list is refilled by each onResume and read by the dismiss handler and by
     * CustomAdapter, which holds the same list object.
     */
    ArrayList<MedicineModel> current_alarm_list,DummyForFRdlist;


    /**
     * Adapter for the dialog's medicine list. Besides drawing each row, it writes the row's fields
     * into the activity's shared scratch fields.
     */
    public class CustomAdapter extends BaseAdapter implements View.OnClickListener
    {
        private  Activity activity;
        private  ArrayList<MedicineModel> data;
        public  Resources res;
        MedicineModel mod;
        private LayoutInflater inflater=null;
        int i=0;

        public CustomAdapter(Activity a,ArrayList<MedicineModel> d) {
            activity=a;
            data=d;
            inflater = (LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Reports at least one row even for an empty list. onResume attaches the adapter only when
         * its list is non-empty, so the shown code never calls getView on an empty list.
         */
        public int getCount() {
            if(data.size()<=0)
                return 1;
            return data.size();
        }

        /**
         * Returns the position itself rather than the MedicineModel.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Standard view-holder reuse: a row view is inflated and its child views looked up only
         * when no recycled view is supplied; otherwise the holder stored in the tag is reused.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            ViewHolder holder;

            if (convertView == null) {

                App.showLog(TAG, "-------CustomAdapter getView-------position: "+position);

                vi = inflater.inflate(R.layout.custom_row_for_medicine, null);

                holder = new ViewHolder();
                holder.txt_dosage = (TextView) vi.findViewById(R.id.txt_dosage);
                holder.txt_medicine_name = (TextView) vi.findViewById(R.id.txt_medicine_name);
                holder.txt_instruction = (TextView) vi.findViewById(R.id.txt_instruction);
                holder.txt_shape= (ImageView)vi.findViewById(R.id.txt_shape);

                vi.setTag(holder);

            }
            else {
                holder=(ViewHolder)vi.getTag();
            }

            mod = data.get(position);

            // These assignments overwrite the activity fields of the same names, so every drawn
            // row replaces the values the previous row left.
            alaramid = mod.alaramid;
            reminder_type = mod.reminder_type;
            oldtime = mod.oldtimeoldtime;
            oldsecondtime = mod.oldtimesecond;
            reminder_time = mod.reminder_time;
             dosage = mod.dosage;

            // Type "1" cuts the single time to hours and minutes. Type "2" needs two
            // comma-separated entries, and every other type needs three, or the index access
            // throws.
            if (reminder_type.equals("1")) {
                String[] split = reminder_time.split(":");
                firsttime = split[0] + ":" + split[1];
            }
            else if (reminder_type.equals("2"))
            {
                String strtime =  reminder_time;
                String[] str = strtime.split(",");

                String firtstime = str[0];
                String[] split = firtstime.split(":");

                String secondtime = str[1];
                String[] split1 = secondtime.split(":");

                firsttime = split[0] + ":" + split[1];
                second_timem = split1[0] + ":" + split1[1];
            }
            else
            {
                String strtime =  reminder_time;
                String[] str = strtime.split(",");

                String firtstime = str[0];
                String[] split = firtstime.split(":");

                String secondtime = str[1];
                String[] split1 = secondtime.split(":");

                String thirdd = str[2];
                String[] split2 = thirdd.split(":");

                firsttime = split[0] + ":" + split[1];
                second_timem = split1[0] + ":" + split1[1];
                third_time = split2[0] + ":" + split2[1];
            }

            // The fired slot's time, cut to hours and minutes so it compares with the slot times.
            String[] fired = temp_check.split(":");
            String strcurrent = fired[0] + ":" + fired[1];

            // Type "1" shows the dosage string whole, with no splitting by slot.
            if (reminder_type.equals("1")) {
                holder.txt_dosage.setText(dosage);
            }else if (reminder_type.equals("2")) {
                // Each dosage entry lines up with a time slot, and the slot that fired picks which
                // one shows. Example: times "08:00,20:00" with dosage "5,10" shows "5" for the
                // 08:00 alarm and "10" for the 20:00 alarm.
                if (firsttime.equals(strcurrent))
                {
                    String[]first=dosage.split(",");
                    holder.txt_dosage.setText(first[0]);
                }
                else
                {
                    String[]first=dosage.split(",");
                    holder.txt_dosage.setText(first[1]);
                }
            }
            else
            {
                // Three-slot rows pick the dosage entry by slot, and any time matching neither of
                // the first two slots gets the third entry. Example: times "08:00,14:00,20:00"
                // with dosage "1,2,1" and a fired time of "14:00" shows "2".
                if (firsttime.equals(strcurrent))
                {
                    String[]first=dosage.split(",");
                    holder.txt_dosage.setText(first[0]);
                }
                else if (second_timem.equals(strcurrent))
                {
                    String[]first=dosage.split(",");
                    holder.txt_dosage.setText(first[1]);
                }
                else
                {
                    String[]first=dosage.split(",");
                    holder.txt_dosage.setText(first[2]);
                }
            }

            // Kept in the activity fields for the current row.
            mid = mod.mid;
            medicinename = mod.medicine_name;

            // food_instruction codes: "1" is before food, "2" after food, "3" with food, and any
            // other value gives the neutral text.
            if (mod.food_instruction.equals("1"))
            {
                inst="before food";
            }
            else if (mod.food_instruction.equals("2"))
            {
                inst="after food";
            }
            else if (mod.food_instruction.equals("3"))
            {
                inst="with food";
            }
            else
            {
                inst="no food instructions";
            }
            // The shape picks the icon: "capsule" uses medicine2, "tablet" uses medicine1, and any
            // other shape uses medicine3. The background colour is derived the same way in all
            // three branches.
            if(mod.shape.equals("capsule"))
            {
                // color holds a decimal integer in ARGB form. Its hex text drops the first two
                // characters to leave "#RRGGBB". Example: "-65536" gives "ffff0000" and then
                // "#ff0000". When the alpha byte is below 0x10, the hex text is shorter than eight
                // characters, so the cut no longer removes exactly the alpha byte.
                String c=Integer.toHexString(Integer.valueOf(mod.color));

                String str = "#"+c.substring(2);
                holder.txt_shape.setImageDrawable(getResources().getDrawable(R.drawable.medicine2));
                holder.txt_shape.setBackgroundColor(Color.parseColor(str));
            }
            else if(mod.shape.equals("tablet"))
            {
                String c=Integer.toHexString(Integer.valueOf(mod.color));

                String str = "#"+c.substring(2);
                holder.txt_shape.setImageDrawable(getResources().getDrawable(R.drawable.medicine1));
                holder.txt_shape.setBackgroundColor(Color.parseColor(str));
            }
            else
            {
                String c=Integer.toHexString(Integer.valueOf(mod.color));

                String str = "#"+c.substring(2);
                holder.txt_shape.setImageDrawable(getResources().getDrawable(R.drawable.medicine3));
                holder.txt_shape.setBackgroundColor(Color.parseColor(str));
            }

            holder.txt_medicine_name.setText(medicinename);
            holder.txt_instruction.setText(inst);

            return vi;
        }

        /**
         * Only logs the click.
         */
        @Override
        public void onClick(View v) {
            Log.v("CustomAdapter", "=====Row button clicked=====");
        }

        /********* Create a holder Class to contain inflated xml file elements *********/
        public class ViewHolder{
            /**
             * Holds one row's child views so each recycled row skips the findViewById lookups.
             */
            public TextView txt_dosage;
            public TextView txt_medicine_name;
            public TextView txt_instruction;
            public ImageView txt_shape;
        }

    }


    /**
     * Formats a millisecond count as hours and two-digit minutes from whole seconds; hours are not
     * limited to 24 or padded. Example: 5,430,000 ms gives 5430 s, which is 1 hour and 30 minutes,
     * so the result is "1:30".
     */
    public static String msToString(long ms) {

        long totalSecs = ms/1000;
        long hours = (totalSecs / 3600);
        long mins = (totalSecs / 60) % 60;
        long secs = totalSecs % 60;
        String minsString = (mins == 0)
                ? "00"
                : ((mins < 10)
                ? "0" + mins
                : "" + mins);
        // Remaining seconds do not change the result
        if(secs != 0  && secs < 10)
        {
        }
        else if(secs != 0 && secs == 10)
        {
        }
        else
        {
        }
        // Both branches build the same text. With zero hours the result starts with "0", so 90,000
        // ms gives "0:01".
        if(hours > 0)
        {
            //  hours > 0
            return hours + ":" + minsString;
        }
        else {
            //  hours == 0
            return hours + ":" + minsString;
        }
    }


}
