/*
 * Shows an About-us dialog: an untitled window of fixed size with ten subtitle/content pairs drawn
 * in WebViews from string resources, a header set in a bundled semibold font, a legal section that
 * folds open and shut, and a row that opens the app's store page. onCreate takes the size from
 * MainActivity's static width and height, onCreateView builds and fills the views, and onStart
 * applies the size to the dialog window. The clickswitch flag records whether the legal section is
 * open and changes together with that section's visibility and the arrow icon text.
 */
package com.solnevel.Cricket;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutUS_DialogFragment extends DialogFragment {
    /**
     * Window size in pixels, computed in onCreate and applied in onStart; both stay 0 until
     * onCreate runs.
     */
    int width;
    int height;

    TextView txtLegalInfo, txtLegalInfo1;
    WebView txtTitle;
    TextView txtAppTitle;
    TextView txtVers ;
   TextView txtbuild ;
    TextView txtcopyright ;

   WebView txtsubTitle1, txtContent1, txtsubTitle2, txtContent2,txtsubTitle3, txtContent3,txtsubTitle4, txtContent4,txtsubTitle5, txtContent5,txtsubTitle6, txtContent6,txtsubTitle7, txtContent7,txtsubTitle8, txtContent8,txtsubTitle9, txtContent9,txtsubTitle10, txtContent10;
    LinearLayout laydetailView,layout_about_us_legal,laydetailView1;
   /**
    * True while the legal section is open; every creation step sets it back to false so it matches
    * the section, which starts GONE.
    */
   Boolean clickswitch =false;

 @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Takes the title bar off the dialog window, so only the inflated about-us layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     // Taps outside the window do not close the dialog.
     dialog.setCanceledOnTouchOutside(false);

     clickswitch=false;
        return dialog;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickswitch=false;

        // Sizes the dialog a little smaller than MainActivity's recorded screen size, e.g. a
        // height of 1920 and a width of 1080 give a window of 1900 by 1070.
        height = MainActivity.height- 20 ;
        width = MainActivity.width -10;

    }

    @Override
    public void onStart() {
        // onStart runs after the dialog is built, so the window can take its layout here; the null
        // check covers the case where getDialog() returns no dialog.
        super.onStart();
        // safety check
        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setLayout(width, height);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the returned view is installed into the dialog
        // created by onCreateDialog.
        View v = inflater.inflate(R.layout.aboutus_dialog, container, false);
        clickswitch=false;

        // Subtitle slots 1 to 10 pair by number with the content slots below and with the
        // about_us_subtitleN and about_us_contentN strings.
        txtsubTitle1= (WebView) v.findViewById(R.id.au_st1);
        txtsubTitle2= (WebView) v.findViewById(R.id.au_st2);
        txtsubTitle3= (WebView) v.findViewById(R.id.au_st3);
        txtsubTitle4= (WebView) v.findViewById(R.id.au_st4);
        txtsubTitle5= (WebView) v.findViewById(R.id.au_st5);
        txtsubTitle6= (WebView) v.findViewById(R.id.au_st6);
        txtsubTitle7= (WebView) v.findViewById(R.id.au_st7);
        txtsubTitle8= (WebView) v.findViewById(R.id.au_st8);
        txtsubTitle9= (WebView) v.findViewById(R.id.au_st9);
        txtsubTitle10= (WebView) v.findViewById(R.id.au_st10);

        txtContent1= (WebView) v.findViewById(R.id.au_cnt1);
        txtContent2= (WebView) v.findViewById(R.id.au_cnt2);
        txtContent3= (WebView) v.findViewById(R.id.au_cnt3);
        txtContent4= (WebView) v.findViewById(R.id.au_cnt4);
        txtContent5= (WebView) v.findViewById(R.id.au_cnt5);
        txtContent6= (WebView) v.findViewById(R.id.au_cnt6);
        txtContent7= (WebView) v.findViewById(R.id.au_cnt7);
        txtContent8= (WebView) v.findViewById(R.id.au_cnt8);
        txtContent9= (WebView) v.findViewById(R.id.au_cnt9);
        txtContent10= (WebView) v.findViewById(R.id.au_cnt10);

        txtLegalInfo = (TextView) v.findViewById(R.id.txtDetailView);
        txtLegalInfo1 = (TextView) v.findViewById(R.id.txtDetailView1);
        txtAppTitle= (TextView) v.findViewById(R.id.au__app_title);
        txtVers= (TextView) v.findViewById(R.id.au_version_title);
        txtbuild= (TextView) v.findViewById(R.id.au__build_title);
        txtcopyright= (TextView) v.findViewById(R.id.au__copy_rights_title);
        laydetailView= (LinearLayout) v.findViewById(R.id.layDetailView);
        laydetailView1= (LinearLayout) v.findViewById(R.id.layDetailView1);

        Typeface typeface3 = Typeface.createFromAsset(getActivity().getAssets(), "PROXIMANOVA-SBOLD.OTF");
        txtAppTitle.setTypeface(typeface3);
        txtVers.setTypeface(typeface3);
        txtbuild.setTypeface(typeface3);
        txtcopyright.setTypeface(typeface3);


        // Tapping the legal row toggles the legal section; layout_about_us_legal is read when the
        // click happens, and it is assigned further down before this method returns.
        laydetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When closed, the section opens and the icon turns to the downward angle;
                // otherwise it closes and the icon turns back to the right angle.
                if (!clickswitch) {
                    layout_about_us_legal.setVisibility(View.VISIBLE);
                    txtLegalInfo.setText(getResources().getString(R.string.angle_down));
                    clickswitch = true;
                } else {
                    layout_about_us_legal.setVisibility(View.GONE);
                    txtLegalInfo.setText(getResources().getString(R.string.angle_right));
                    clickswitch = false;
                }
            }
        });

        // Tapping this row opens the app's store listing.
        laydetailView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // First tries the market: scheme, which only an installed store app can
                    // handle.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+"com.solnevel.Cricket")));

                }catch (ActivityNotFoundException anfe){
                    // If no activity handles market: links, startActivity throws
                    // ActivityNotFoundException and the same listing opens as a web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+"com.solnevel.Cricket")));

                }

            }
        });


        // The legal section starts hidden, which matches clickswitch being false.
        layout_about_us_legal = (LinearLayout) v.findViewById(R.id.layout_about_us_legal);
        layout_about_us_legal.setVisibility(View.GONE);


        // The two detail labels use the icon font, so the angle strings set on txtLegalInfo appear
        // in the fontawesome-webfont typeface.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        txtLegalInfo.setTypeface(font);
        txtLegalInfo1.setTypeface(font);

        // Each block wraps its string resource in a body styled for justified text; subtitles use
        // dark bold text (#222222) and contents use grey text (#666666).
        String youtContent = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle1) + "</body>]]>";
        // The markup is passed through Html.fromHtml and its string form is loaded into the
        // WebView as text/html in UTF-8; every later block repeats this step.
        txtsubTitle1.loadData(String.valueOf(Html.fromHtml(youtContent)), "text/html", "utf-8");

        String youtContent1 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content1) + "</body>]]>";
        txtContent1.loadData(String.valueOf(Html.fromHtml(youtContent1)), "text/html", "utf-8");
        String youtContent2 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle2) + "</body>]]>";
        txtsubTitle2.loadData(String.valueOf(Html.fromHtml(youtContent2)), "text/html", "utf-8");

        String youtContent3 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content2) + "</body>]]>";
        txtContent2.loadData(String.valueOf(Html.fromHtml(youtContent3)), "text/html", "utf-8");

        String youtContent4 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle3) + "</body>]]>";
        txtsubTitle3.loadData(String.valueOf(Html.fromHtml(youtContent4)), "text/html", "utf-8");

        String youtContent5 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content3) + "</body>]]>";
        txtContent3.loadData(String.valueOf(Html.fromHtml(youtContent5)), "text/html", "utf-8");

        String youtContent6 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle4) + "</body>]]>";
        txtsubTitle4.loadData(String.valueOf(Html.fromHtml(youtContent6)), "text/html", "utf-8");

        String youtContent7 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content4) + "</body>]]>";
        txtContent4.loadData(String.valueOf(Html.fromHtml(youtContent7)), "text/html", "utf-8");

        String youtContent8 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle5) + "</body>]]>";
        txtsubTitle5.loadData(String.valueOf(Html.fromHtml(youtContent8)), "text/html", "utf-8");

        String youtContent9 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content5) + "</body>]]>";
        txtContent5.loadData(String.valueOf(Html.fromHtml(youtContent9)), "text/html", "utf-8");


        String youtContent10 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle6) + "</body>]]>";
        txtsubTitle6.loadData(String.valueOf(Html.fromHtml(youtContent10)), "text/html", "utf-8");

        String youtContent11 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content6) + "</body>]]>";
        txtContent6.loadData(String.valueOf(Html.fromHtml(youtContent11)), "text/html", "utf-8");


        String youtContent12 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle7) + "</body>]]>";
        txtsubTitle7.loadData(String.valueOf(Html.fromHtml(youtContent12)), "text/html", "utf-8");

        String youtContent13 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content7) + "</body>]]>";
        txtContent7.loadData(String.valueOf(Html.fromHtml(youtContent13)), "text/html", "utf-8");

        String youtContent14 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle8) + "</body>]]>";
        txtsubTitle8.loadData(String.valueOf(Html.fromHtml(youtContent14)), "text/html", "utf-8");

        String youtContent15 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content8) + "</body>]]>";
        txtContent8.loadData(String.valueOf(Html.fromHtml(youtContent15)), "text/html", "utf-8");

        String youtContent16 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle9) + "</body>]]>";
        txtsubTitle9.loadData(String.valueOf(Html.fromHtml(youtContent16)), "text/html", "utf-8");

        String youtContent17 = "<![CDATA[<body style=\"text-align:justify;color:#666666; \">"
                + getResources().getString(R.string.about_us_content9) + "</body>]]>";
        txtContent9.loadData(String.valueOf(Html.fromHtml(youtContent17)), "text/html", "utf-8");

        String youtContent18 = "<![CDATA[<body style=\"text-align:justify;color:#222222;font-weight: bold; \">"
                + getResources().getString(R.string.about_us_subtitle10) + "</body>]]>";
        txtsubTitle10.loadData(String.valueOf(Html.fromHtml(youtContent18)), "text/html", "utf-8");

        // The last content block uses a blue text colour (#039BE5) instead of the grey used by the
        // other content blocks.
        String youtContent19 = "<![CDATA[<body style=\"text-align:justify;color:#039BE5; \">"
                + getResources().getString(R.string.about_us_content10) + "</body>]]>";
        txtContent10.loadData(String.valueOf(Html.fromHtml(youtContent19)), "text/html", "utf-8");

        return v;
    }

}
