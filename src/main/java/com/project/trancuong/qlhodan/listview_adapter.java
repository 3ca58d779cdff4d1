/*
 * Builds each list row by filling four text views with the id, TEN_HO, ID_KHUCUM and a reformatted
 * date. When MainActivity.StringSearch is non-null, it also highlights the first match of that
 * text: blue in the id, red in the other two. Rows are recycled through convertView, so plain text
 * is set before any spans are applied. Dates pass through showdate, which rewrites yyyy-MM-dd as
 * dd/MM/yyyy.
 */
package com.project.trancuong.qlhodan;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class listview_adapter extends ArrayAdapter<hodan_info> implements Filterable{

    Context context;
    int resource;

    /**
     * Holds the item of the most recently bound row and is overwritten on every getView call.
     */
    public hodan_info p;


    List<hodan_info> items;
    static String link;
    static int item;

    /**
     * Match positions from the last bound row, where -1 means no match.
     */
    int nameStart;
    int idStart;
    int khuCumStart;
    public listview_adapter(Context context, int resource, List<hodan_info> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.items = objects;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so a layout is inflated only when none is given. The
        // plain setText calls below overwrite highlighting left over from the row's earlier item.
        if (convertView == null){
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.dong_listview, null);
        }


        p = getItem(position);
        if (p != null){

            final TextView text_id = convertView.findViewById(R.id.txtv_donglistview_id);
            text_id.setText("#"+p.getID());

            final TextView text_ten = convertView.findViewById(R.id.txtv_donglistview_ten);
            text_ten.setText("H\u00f4\u0323: "+p.getTEN_HO());

            final TextView text_khucum = convertView.findViewById(R.id.txtv_donglistview_khucum);
            text_khucum.setText("KHU: "+p.getID_KHUCUM());

            final TextView text_ngay = convertView.findViewById(R.id.txtv_donglistview_ngay);
            text_ngay.setText(String.valueOf(showdate(p.getNGAY_BB())));


            // With no search text, the row keeps the plain text set above.
            if (MainActivity.StringSearch!=null) {


                SpannableString id = SpannableString.valueOf(p.getID());
                // The span runs from the first match for the length of the search text. For
                // example, "12" in id "4123" gives a start of 1 and an end of 3. Matching is
                // case-sensitive.
                idStart = getpostart(p.getID(), MainActivity.StringSearch);
                int idEnd = idStart + MainActivity.StringSearch.length();

                if (idStart != -1) {
                    id.setSpan(new BackgroundColorSpan(Color.BLUE), idStart, idEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_id.setText(id);
                }

                // Only the first occurrence in each field is highlighted.
                SpannableString ten_spannablestring = SpannableString.valueOf(p.getTEN_HO());
                nameStart = getpostart(p.getTEN_HO(), MainActivity.StringSearch);
                int nameEnd = nameStart + MainActivity.StringSearch.length();
                if (nameStart != -1) {
                    ten_spannablestring.setSpan(new BackgroundColorSpan(Color.RED), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_ten.setText(ten_spannablestring);
                }

                SpannableString khucum_spannablestring = SpannableString.valueOf(p.getID_KHUCUM());
                khuCumStart = getpostart(p.getID_KHUCUM(), MainActivity.StringSearch);
                int khucumEnd = khuCumStart + MainActivity.StringSearch.length();
                if (khuCumStart != -1) {
                    khucum_spannablestring.setSpan(new BackgroundColorSpan(Color.RED), khuCumStart, khucumEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_khucum.setText(khucum_spannablestring);
                }
            }

        }

        return convertView;
    }



   /**
    * Returns the first position of b in a, or -1 when b is absent, using case-sensitive matching.
    * A null a throws NullPointerException.
    */
   public int getpostart(String a, String b){

        return a.indexOf(b);

    }

    /**
     * Reorders a year-month-day string into day/month/year with slashes.
     */
    public String  showdate(String dt_max){



        // New formatters are created on every call. SimpleDateFormat is lenient by default, so
        // out-of-range parts roll over instead of failing.
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date date = null;
        try {
            // parse may stop before the end of the text, so trailing characters are ignored. A
            // failure is logged and leaves date null.
            date = inFormat.parse(dt_max);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // an unparsable date is shown as stored
        if (date == null) {
            return dt_max;
        }
        return outFormat.format(date);
    }



}
