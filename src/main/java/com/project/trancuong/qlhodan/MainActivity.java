/*
 * Fetches household records as a JSON array from a remote server, stores them in a local
 * MyDatabaseHelper store and lists them in a ListView with search and per-row actions. On
 * creation, if a network is reported, read_json replaces the stored rows with the server's and
 * set_listview binds the list; offline, only a toast appears. mang_idpoint is kept parallel to the
 * visible rows so that a long-pressed position becomes a record ID in po. onContextItemSelected
 * then loads that record to share it, open its document links or start Vandong or MAP. Each change
 * in the search text rebinds the list from a database query and rebuilds mang_idpoint and the
 * static PointList.
 */
package com.project.trancuong.qlhodan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    /**
     * Static, so it is shared by every instance and by any class reading MainActivity.PointList;
     * refresh_listpoint is the only method here that fills it.
     */
    public static List<hodan_info> PointList = new ArrayList<>();
    public static List<String> mang_idpoint_search;
    /**
     * Entry i holds the record ID of list row i; it must be rebuilt whenever the adapter changes,
     * or a long press maps to the wrong record.
     */
    public static List<Integer> mang_idpoint;
    /**
     * Last text typed into the SearchView.
     */
    public static String StringSearch;
    /**
     * Record ID of the last long-pressed row, 0 until a long press happens.
     */
    int po =0;
    /**
     * Record ID loaded by the last context action; stays -1 until one runs, and the options-menu
     * map entry passes it on as is.
     */
    int id=-1;
    public ListView listView;
    /**
     * Built at field initialisation with this activity as the context, before onCreate runs.
     */
    public MyDatabaseHelper db = new MyDatabaseHelper(this);
    public TextView textView;
    /**
     * JSON key names read from a string-array resource; entries 0 to 9 are used by position.
     */
    public String[] string_tem;
    public int idmax_online;
    public int idmax_offline = 0;
    /**
     * Computed once in onCreate; later connectivity changes do not update it.
     */
    public boolean isConnected;
    public listview_adapter adapter_search,adapter_search1;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the network branch, because set_listview and the read_json callbacks use
        // listView and textView.
        anhxa();
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // first.
        isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        if (isConnected){
            networkInfo.getType();
            // lấy dữ liệu về
            read_json(R.array.hodan_xaydung);
            // Runs before the asynchronous response arrives, so rows already stored locally show
            // at once; the response handler binds the list again.
            set_listview();
        }
        else {
            // Offline, set_listview is not called, so the list stays empty even if rows were
            // stored earlier.
            Toast.makeText(this, getResources().getString(R.string.koketnoiinternet), Toast.LENGTH_SHORT).show();
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the app so the fetch in onCreate runs again.
                refresh();
            }
        });
    }

    /**
     * ar is a string-array resource whose first ten entries name the JSON keys in this order: ID,
     * household name, date, record link, suspension link, penalty link, enforcement link, X, Y and
     * cluster ID. A new Volley queue is created for every call, and the request is asynchronous.
     */
    public void read_json(final int ar){
        String Url = "https://hodan.example/hodan/android/getdata.php";
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        JsonArrayRequest jsonArrayRequest =new JsonArrayRequest(Request.Method.GET, Url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Stored rows are cleared only once a response arrives, so the local store mirrors
                // the server's array; on a failed request the old rows remain.
                db.deleteAll();
                for (int i=0; i<response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        string_tem = getResources().getStringArray(ar);
                        String ID = jsonObject.getString(string_tem[0]);
                        String TEN_HO = jsonObject.getString(string_tem[1]);
                        String NGAY_BB = jsonObject.getString(string_tem[2]);
                        String BB_LINK = jsonObject.getString(string_tem[3]);
                        String QDDINHCHI_LINK = jsonObject.getString(string_tem[4]);
                        String QDXUPHAT_LINK = jsonObject.getString(string_tem[5]);
                        String QDCUONGCHE_LINK = jsonObject.getString(string_tem[6]);
                        String TOADO_X = jsonObject.getString(string_tem[7]);
                        String TOADO_Y = jsonObject.getString(string_tem[8]);
                        String ID_KHUCUM = jsonObject.getString(string_tem[9]);
                        // The constructor takes ID as its last argument, not its first, so the
                        // order here must match hodan_info's parameter order.
                        hodan_info hodan_info = new hodan_info(TEN_HO, NGAY_BB, BB_LINK, QDDINHCHI_LINK, QDXUPHAT_LINK, QDCUONGCHE_LINK, TOADO_X, TOADO_Y, ID_KHUCUM, ID);
                        db.add(hodan_info);
                        idmax_online = Integer.parseInt(ID_KHUCUM);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        textView.setText(e.toString());
                    }
                }
                // Rebinds after all inserts, which also rebuilds mang_idpoint to match the new
                // rows.
                set_listview();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text is shown and the stored rows are kept.
                textView.setText(error.toString());
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    public void anhxa(){
        textView = findViewById(R.id.shit);
        listView = findViewById(R.id.Listview);
        floatingActionButton= findViewById(R.id.fab);
    }

    /**
     * Takes the launch intent of this package and adds CLEAR_TOP, so the running MainActivity is
     * finished and recreated, which reruns onCreate.
     */
    public void refresh() {
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void set_listview(){
        //Set listview cơ bản
        listview_adapter listview_adapter = new listview_adapter(MainActivity.this,R.layout.dong_listview,db.getAll_hodan());
        listView.setAdapter(listview_adapter);
        //Tạo mang_idpoint
        mang_idpoint = new ArrayList<>(db.getNumber());
        ArrayList<hodan_info> list_hodan = db.getAll_hodan();
        for (hodan_info item_hodan : list_hodan) {
            // Integer.valueOf throws NumberFormatException if a stored ID is not a whole number.
            mang_idpoint.add(Integer.valueOf(item_hodan.getID()));
        }

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Registering inside the long-click handler and returning false lets the ListView
                // go on to open the context menu on this same press, with po already set for
                // onContextItemSelected.
                registerForContextMenu(listView);
                po = mang_idpoint.get(position);
                return false;
            }
        });
        listView.setTextFilterEnabled(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // This local helper shadows the field db for the rest of the method.
        MyDatabaseHelper db = new MyDatabaseHelper(this);
        // Looks up the long-pressed record by po and uses the first row returned.
        ArrayList<hodan_info> tem = db.getinfo_hodan(po);
        hodan_info info = tem.get(0);
        // Stores the ID in the field, so a later options-menu map action reuses the last record
        // picked here.
        id = Integer.parseInt(info.getID());
        String TEN_HO = info.getTEN_HO();
        String NGAY_BB = info.getNGAY_BB();
        String BB_LINK = info.getBB_LINK();
        String QDDINHCHI_LINK = info.getQDDINHCHI_LINK();
        String QDXUPHAT_LINK = info.getQDXUPHAT_LINK();
        String QDCUONGCHE_LINK = info.getQDCUONGCHE_LINK();
        String TOADO_X = info.getTOADO_X();
        String TOADO_Y = info.getTOADO_Y();
        String location = "https://hodan.example/hodan/vitrihodan.php?id="+id;
        String ID_KHUCUM = info.getID_KHUCUM();
        switch (item.getItemId()) {
            case R.id.share:
                // Shares the record as plain text through a chooser; the body lists the eight
                // fields numbered 1 to 8, with a blank line between them.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setData(Uri.parse("mail to:"));
                Email.setType("text/plain");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"T0"});
                Email.putExtra(Intent.EXTRA_CC, new String[]{"CC"});
                Email.putExtra(Intent.EXTRA_SUBJECT, TEN_HO+" (#"+id+")");
                Email.putExtra(Intent.EXTRA_TEXT, "ID:"+id+"\r\n\r\n"+"1.Tên hộ: "+TEN_HO+"\r\n\r\n"+"2. Ngày: "
                        +NGAY_BB+"\r\n\r\n"+"3. Biên bản: "+BB_LINK+
                        "\r\n\r\n"+"4. Đình chỉ thi công: "+QDDINHCHI_LINK+"\r\n\r\n"+"5. Xử phạt: "+QDXUPHAT_LINK+
                        "\r\n\r\n"+"6. Cưỡng chế: "+QDCUONGCHE_LINK+"\r\n\r\n"+"7. Vị trí: "+location+"\r\n\r\n"+"8. Khu cụm: "+ID_KHUCUM);
                try {
                    // The chooser is what lets any installed app receive the text; if none can,
                    // the toast below is shown.
                    startActivity(Intent.createChooser(Email, "Sent mail ..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no email client installed", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.bb_vipham:
                // An empty link means no violation record is attached; otherwise the link is
                // opened with ACTION_VIEW, and any failure, such as no app for it, is shown in a
                // toast. The next three cases follow the same pattern for the other documents.
                if (BB_LINK.equals("")) Toast.makeText(this,"chưa có BB vi phạm", Toast.LENGTH_LONG).show();
                else
                {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BB_LINK)));}
                    catch (Exception e){Toast.makeText(this, "Chưa đính kèm tập tin\nLỗi: "+e.toString(), Toast.LENGTH_LONG).show();}
                }
                return true;
            case R.id.qd_dinhchithicong:
                if (QDDINHCHI_LINK.equals("")) Toast.makeText(this,"chưa đình chỉ thi công", Toast.LENGTH_LONG).show();
                else
                {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(QDDINHCHI_LINK)));}
                    catch (Exception e){Toast.makeText(this, "Chưa đính kèm tập tin\nLỗi: "+e.toString(), Toast.LENGTH_LONG).show();}
                }
                return true;
            case R.id.qd_xuphat:
                if (QDXUPHAT_LINK.equals("")) Toast.makeText(this,"chưa xử phạt", Toast.LENGTH_LONG).show();
                else
                {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(QDXUPHAT_LINK)));}
                    catch (Exception e){Toast.makeText(this, "Chưa đính kèm tập tin\nLỗi: "+e.toString(), Toast.LENGTH_LONG).show();}
                }
                return true;
            case R.id.qd_cuongche:
                if (QDCUONGCHE_LINK.equals("")) Toast.makeText(this,"chưa cưỡng chế", Toast.LENGTH_LONG).show();
                else
                {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(QDCUONGCHE_LINK)));}
                    catch (Exception e){Toast.makeText(this, "Chưa đính kèm tập tin\nLỗi: "+e.toString(), Toast.LENGTH_LONG).show();}
                }
                return true;
            case R.id.vandong:

                // Vandong and MAP both get the record ID under the key "id", and this activity
                // finishes, so coming back creates it again through onCreate.
                Intent intent_vandong = new Intent(this,Vandong.class);
                intent_vandong.putExtra("id",id);
                startActivity(intent_vandong);
                finish();
                return true;
            case R.id.view_loc:
                Intent intent = new Intent(this,MAP.class);
                intent.putExtra("id",id);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Set by a first back press and cleared 3 seconds later; a second press while it is true
     * finishes the activity.
     */
    private Boolean exit = false;
    @Override
    public void onBackPressed() {
        if (exit) {
            finish(); // finish activity
        } else {
            Toast.makeText(this, getResources().getString(R.string.thongbao_thoat), Toast.LENGTH_LONG).show();
            exit = true;
            // The Handler is bound to the main looper, so the reset runs on the UI thread 3000 ms
            // after the first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.data_activity_bar, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Text changes in the action-bar SearchView are sent to onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.action_search:
                // Returns true because the SearchView itself handles input; nothing else is done
                // here.
                return true;
            case R.id.action_tacgia:
                showAuthor();
                return true;
            case R.id.action_map:
                Intent intent = new Intent(this,MAP.class);
                // this.id is the field, not the local menu-item id declared above; it is -1 if no
                // context action has run yet.
                intent.putExtra("id",this.id);
                startActivity(intent);
                finish();
                return true;
            case R.id.action_thongtin:
                // Reads versionName from the package info to build the dialog title as name,
                // version and label.
                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo.versionName;
                String title = getResources().getString(R.string.app_name)+" "+version+"\n"+getResources().getString(R.string.app_name_label);
                String message = "- Theo dõi tình hình xây dựng của hộ dân trong khu QH\n- Hiển thị danh sách hộ dân đã bị lập biên bản\n- Hỗ trợ chức năng xem biên bản vi phạm, QĐ đình chỉ thi công, QĐ xử phạt, QĐ cưỡng chế\n"
                        +"- Hỗ trợ tìm kiếm theo từ khóa\n- Hiển thị vị trí hộ dân đã xây dựng trên nền bản đồ giải thửa\n"
                        +"- Hỗ trợ hiển thị vị trí hiện tại của người dùng";
                showMessage(title,message);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Linkify turns web addresses in the menu_linkweb text into spans, and LinkMovementMethod
     * makes them tappable; that TextView is set as the dialog's view below the author message.
     */
    public void showAuthor(){
        TextView textView = new TextView(this);
        final SpannableString s = new SpannableString(getText(R.string.menu_linkweb));
        Linkify.addLinks(s, Linkify.WEB_URLS);
        textView.setText(s);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(getResources().getString(R.string.menu_tacgia_ten)+"\n"
        + getResources().getString(R.string.menu_tacgia_email)+"\n\n"
                +getResources().getString(R.string.menu_titlelinkweb))
                .setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setTitle(getResources().getString(R.string.menu_tacgia))
                .setIcon(R.drawable.ic_logo)
                .setView(textView)
                .create();
        builder1.show();
    }

    /**
     * Cancelable with no buttons, so the dialog closes only on back or a tap outside it.
     */
    public void showMessage(String title,String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        StringSearch = newText;
        // refresh_listpoint repeats this query and binds its own adapter, so the list ends up
        // showing that second adapter.
        ArrayList<hodan_info> ViTri = db.getinfo_search(newText);
        listview_adapter listview_adapter1 = new listview_adapter(MainActivity.this,R.layout.dong_listview,ViTri);
        listView.setAdapter(listview_adapter1);
        refresh_listpoint(StringSearch);
        return true;
    }

    /**
     * Rebuilds mang_idpoint from the same result list as the adapter, so long presses on filtered
     * rows map to the matching record IDs.
     */
    public void refresh_listpoint(String stringSearch){
        ArrayList<hodan_info> ViTri = db.getinfo_search(stringSearch);
        // PointList is refilled with the current matches each time the query changes.
        PointList.clear();
        PointList.addAll(ViTri);
        listview_adapter listview_adapter1 = new listview_adapter(MainActivity.this,R.layout.dong_listview,ViTri);
        listView.setAdapter(listview_adapter1);
        // Sized to the match count; an empty query result leaves mang_idpoint empty along with the
        // list.
        mang_idpoint = new ArrayList<>(ViTri.size());
        for (hodan_info item_hodan: ViTri){
            mang_idpoint.add(Integer.valueOf(item_hodan.getID()));
        }
    }
}
