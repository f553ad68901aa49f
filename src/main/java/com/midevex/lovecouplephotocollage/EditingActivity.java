/*
 * Runs the collage editor: two photo slots inside a chosen frame, filter thumbnails, movable text
 * stickers, and saving the composed canvas as a JPEG. Four bottom tabs (frames, effects, text,
 * save) open panels inside optionLayout, and the static flags frameGalleryState, effectState and
 * textState record which panel is open while changeImage highlights its tab icon. Photos come back
 * through onActivityResult from the camera or the gallery into whichever slot imageTarget names,
 * and the effects tab filters a copy of sourceBitmap into the slot EditState.selectedImage names.
 * Many views and settings are static and shared with ClipArt, EditState and TextItem, so onCreate
 * must set appContext and the screen size before initViews and layoutHeights read them. Saving
 * snapshots canvasLayout, writes the file, registers it with the media store, and then shows an
 * ad, a rate dialog or FinalScreenActivity.
 */
package com.midevex.lovecouplephotocollage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.lovecouplephotocollage.util.ConnectionDetector;
import com.midevex.lovecouplephotocollage.util.EditState;
import com.midevex.lovecouplephotocollage.colorPicker.ColorAdapter;
import com.midevex.lovecouplephotocollage.colorPicker.ColorPickerDialog;
import com.midevex.lovecouplephotocollage.recyclerview.RecyclerItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements ThumbnailAdapter.FilterListener so that a tap on a filter thumbnail reaches
 * onFilterSelected with that thumbnail's filter.
 */
public class EditingActivity extends AppCompatActivity implements ThumbnailAdapter.FilterListener{
    /**
     * True while imageRow is in the side-by-side layout used by frames 22 to 24; layoutHeights
     * reads it to put the row back to vertical before it applies the next frame.
     */
    boolean horizontalRow=false;
    public static RelativeLayout optionLayout;
    static RelativeLayout canvasLayout;
    static TextView userTextView;
    public static Typeface defaultTypeface ;
    public static File cameraFile,cameraFile2;
    static ImageView userImageOne,userImageTwo,userImageOneAlt, userImageTwoAlt;
    static int selectedFrame,sdkVersion;
    /**
     * Indexed by selectedFrame in initViews and by the tapped position in the frame gallery, so a
     * gallery position is also the frame index passed to layoutHeights.
     */
    static int[] frameDrawables= {R.drawable.frame1, R.drawable.frame2,R.drawable.frame3,R.drawable.frame4,R.drawable.frame5,R.drawable.frame6,R.drawable.frame7,R.drawable.frame8,R.drawable.frame9,R.drawable.frame10,R.drawable.frame11,
            R.drawable.frame12,R.drawable.frame13,R.drawable.frame14,R.drawable.frame15,R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20};
    public static Context appContext;
    static int screenWidth, screenHeight;
    /**
     * tabIds, tabViews, tabSelectedIcons and tabIcons are parallel arrays in the order frames,
     * effect, text, save; changeImage uses the same index into all four.
     */
    static int[] tabIds={R.id.frames,R.id.effect,R.id.text,R.id.save};
    static ImageView [] tabViews=new ImageView[tabIds.length];
    TextView framesLabel,effectsLabel,textLabel,saveLabel;
    static int[] tabSelectedIcons={R.drawable.edit_frames_click,R.drawable.edit_effects_click,R.drawable.edit_text_click,R.drawable.edit_save_click};
    static int[] tabIcons={R.drawable.edit_frames,R.drawable.edit_effects,R.drawable.edit_text,R.drawable.edit_save};
    /**
     * Each flag is 0 when its panel is closed and 1 when it is open. Opening any panel sets the
     * other two to 0, so a later tap on a different tab opens that panel instead of closing it.
     */
    static int frameGalleryState=0, effectState=0,textState=0;
    /**
     * Holds the text, color and typeface of each added sticker. A sticker's ClipArt id is its
     * position in this list, and EditState.selectedTextIndex selects the entry to edit.
     */
    static ArrayList<TextItem> textItems = new ArrayList<>();
    RelativeLayout slotOne,slotTwo,slotOneSecondary,slotTwoSecondary;
    LinearLayout imageRow,imageRow2;
    /**
     * The font spinner shows one row per entry, and the selected position is stored in fontIndex,
     * so order matters: an added, removed or reordered path shifts every font after it.
     */
    static String[] fontPaths=new String[]{
            "font/Head Case.ttf",
            "font/influence.ttf",
            "font/Pinstripe-Bitmap.ttf",
            "font/HarryPiel.ttf",
            "font/tramlib.ttf",
            "font/WithTheWaves.ttf",
            "font/Old Bookshop HK.ttf",
            "font/PalMod.ttf",
            "font/PalMod.ttf",
            "font/RacingNumbers.ttf",
            "font/Yedra Purpurea.ttf",
            "font/Breakable.otf",
            "font/Feathergraphy2.ttf",
            "font/REMPONK ITALIC.otf",
            "font/ZombieTreats.ttf",
            "font/Kingthings Inkydinky.ttf",};
    /**
     * Index into fontPaths for the text being edited; it starts at the third font and keeps the
     * last choice between openings of the text panel.
     */
    static int fontIndex=2;
    /**
     * Holds a Typeface style constant (NORMAL, BOLD, ITALIC or BOLD_ITALIC). Because those
     * constants are 0 to 3 in the same order as fontStyleNames, it is also passed back as the
     * style spinner's position.
     */
    static int fontStyle=0;
    int itemWidth;
    /**
     * Distance from the touch point to the overlay text's top-left margin, recorded on down and up
     * so that a drag moves the text without it jumping under the finger.
     */
    private int textDragOffsetX, textDragOffsetY;
    /**
     * Which photo slot the next camera or gallery result fills: 1 for the first, 2 for the second,
     * set by the slot's click listener before the source dialog opens.
     */
    static int imageTarget=0;
    RelativeLayout.LayoutParams  textLayoutParams;
    View anchorView;
    LinearLayout picImageLayout;
    int contentWidth, contentHeight;
    Bitmap imageOneBitmap, imageTwoBitmap;
    RelativeLayout  fontFaceLayout,fontStyleLayout,colorLayout;
    Spinner fontFaceSpinner,fontStyleSpinner;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    static {
        // Loaded once when the class is first initialized, before any filter thumbnail or filter
        // is processed in this activity.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Marks all three panels closed. It resets only the flags, not the visibility of the panels.
     */
    public static void changeLayoutFlag() {
        effectState=0;
        textState=0;
        frameGalleryState=0;
    }
    /**
     * With hide set to 0, tab pos gets its selected icon and every other tab its plain icon. With
     * any other hide value all four tabs get plain icons and pos is ignored; for example
     * changeImage(3,1) resets every tab. The views come from tabViews, so initViews must run
     * first.
     */
    public  static void changeImage(int pos,int hide)
    {
        for(int i=0;i<tabIds.length;i++){
            if(pos==i&&hide==0){
                tabViews[i].setImageResource(tabSelectedIcons[i]);
            }
            else{
                tabViews[i].setImageResource(tabIcons[i]);
            }
        }
    }
    /**
     * Resets the tab icons and the panel flags together, for callers that close the options panel
     * from outside this activity.
     */
    public static void changeOptionLayout() {
        changeImage(0,1);
        changeLayoutFlag();
    }
    /**
     * Writes the current editor text, color and typeface into the TextItem at
     * EditState.selectedTextIndex and shows the new bitmap on ClipArt.activeImage. Nothing is
     * written when the canvas holds no ClipArt child or the selection frame is hidden; when
     * several ClipArt children exist, the same entry is written once for each of them with the
     * same values.
     */
    public static void updateSelectedText(Bitmap text) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof ClipArt) {
                if (ClipArt.selectionFrame.getVisibility() == View.VISIBLE) {
                    TextItem textItem = textItems.get(EditState.selectedTextIndex);
                    textItem.setText(userTextView.getText().toString());
                    textItem.setColor(userTextView.getCurrentTextColor());
                    textItem.setTypeface(userTextView.getTypeface());
                    textItems.set(EditState.selectedTextIndex, textItem);
                    ClipArt.activeImage.setImageBitmap(text);
                }
            }
        }
    }
    /**
     * Inserts one media store row with the file path, the JPEG type and the current time as the
     * date taken, so the saved collage can be listed by gallery apps. The file itself is not read
     * here.
     */
    public static void addImageToGallery(final String filePath, final Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Counts saves made while online; save resets it to 0 after the third save when the rate
     * dialog is offered.
     */
    int saveCount;

    /**
     * Requests an interstitial for this activity's own ad object; any exception from the request
     * is printed and the editor carries on without that ad.
     */
    private void loadAdRequest() {
        try {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    int shadowRadius=1;
    /**
     * Sets cameraUri for the slot in imageTarget and then starts the camera. It replaces the
     * capture paths that initViews set up, and onActivityResult later reads the photo from the
     * same cameraFile or cameraFile2, so both methods must choose the file by the same rule.
     */
    private void prepareCameraUri() {
        File storageRoot = new File(Environment.getExternalStorageDirectory() + File.separator);
        cameraFile = new File(storageRoot, "frame.jpg");
        cameraFile2 = new File(storageRoot, "frame.jpg");
        Log.e("Info","file Path==>"+cameraFile.getAbsolutePath());
        cameraUri = Uri.fromFile(imageTarget==1?cameraFile:cameraFile2);
        launchCamera();

    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, still reach the
     * requested size, so the result is a power of two. For a 4000 by 3000 image and a request of
     * 100 by 100, the halves are 2000 and 1500, and the loop passes at 1, 2, 4 and 8 and stops at
     * 16, because 1500/16 is 93, which is below 100; it returns 16.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
       return inSampleSize;
    }

    /**
     * Decodes an asset image with a sample size from calculateInSampleSize and closes the stream
     * afterwards. It returns null when the asset cannot be opened or read, and prepareThumbnail
     * then builds no thumbnails.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName,int width,int height) {
        AssetManager assetManager = context.getAssets();
        try
        {
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream istr = assetManager.open(fileName);
            options.inSampleSize=calculateInSampleSize(options,width, height);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(istr,null, options);
            istr.close();
            return bitmap;
        }
        catch (IOException e)
        {
            Log.e("EditActivity","Exception: "+e.getMessage());
            return null;
        }
    }	Bitmap textBitmap;
    ThumbnailAdapter thumbnailAdapter;
    Bitmap filteredBitmap;
    List<com.zomato.photofilters.utils.ThumbnailItem> thumbnails;
    RecyclerView effectRecycler;
    ImageView cameraIcon , galleryIcon;
    LinearLayout cameraButton,galleryButton;
    RelativeLayout bottomLayout;
    LinearLayout textLayout;
    ImageView selectedFrameView;
    TextView overlayText;
    RecyclerView frameGallery;
    Bitmap sourceBitmap;
    boolean isHoneycombOrLater;
    File saveDirectory, savedFile;
    FileOutputStream outputStream;
    Bitmap resultBitmap;
    String fileName ;
    Dialog exitDialogBox;
    TextView titleText;
    Button exitButton,cancelButton;
    SharedPreferences prefs,defaultPrefs;
    SharedPreferences.Editor prefsEditor;
    Dialog rateDialog;
    ConnectionDetector connectionDetector;
    boolean isOnline;
    ClipArt clipArt;
    /**
     * JPEG quality passed to Bitmap.compress when saving, on the 0 to 100 scale.
     */
    int jpegQuality = 90;
    /**
     * Size factor for the overlay text on the older-device path; the text is drawn at textScale
     * plus 20, and a pinch changes it.
     */
    float textScale = 5.0F;
    int pinchStartDistance;
    float pinchStartTextScale;
    float defaultTextScale = 13.0F;
    FrameAdapter frameAdapter;
    // The item-touch listeners last added, removed before the panel adds a new one.
    RecyclerItemClickListener colorClickListener, frameClickListener;
    public static boolean hasEdits;
    int shadowDx ;
    Uri cameraUri;
    /**
     * colorIcons and colorHexes are parallel, with 11 entries each. Position 0 is the picker icon
     * and has no color of its own, so the click listener reads colorHexes only for positions above
     * 0.
     */
    int[] colorIcons={R.drawable.color_picker_icon, R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4,R.drawable.c5,R.drawable.c6,R.drawable.c7,R.drawable.c8,R.drawable.c9,R.drawable.c10};
    String[] colorHexes={"" ,"#293375","#4f70b0","#489ebf","#87ccde","#a4cde3","#ef5a24","#f5911e","#000000","#333333","#65b200" };
    /**
     * Cleared when a second finger lifts from the overlay text.
     */
    float[] touchPoints=null;
    RecyclerView colorList;
    ColorAdapter colorAdapter;
    boolean adShown=false;
    /**
     * Distinct request codes let onActivityResult tell a camera result from a gallery result.
     */
    int cameraRequestCode=121;
    int galleryRequestCode=212;
    String[] fontStyleNames={"Regular", "Bold", "Italic", "BoldItalic"};
    boolean rated=false;

    /**
     * Shows the camera-or-gallery dialog for the slot already stored in imageTarget, after
     * deselecting any sticker and hiding the options panel. The dialog and its two buttons are
     * sized from contentWidth, so onCreate must have set it. Neither choice happens on cancel, and
     * the gallery choice only logs when no activity can handle the pick intent.
     */
    public void openPhotoSourceDialog(){

        if (ClipArt.activeImage != null) {
            ClipArt.disableAll();
        }
        optionLayout.setVisibility(View.GONE);
        // The dialog is built on appContext, which onCreate sets to this activity, so it needs a
        // live activity window.
        final Dialog dialog= new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.opencaremagarllerylayout);
        dialog.getWindow().setLayout((int) (contentWidth/1.2),(int) (contentWidth/2.5));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        // Not cancelable by back or an outside touch; the close icon is the only way out besides
        // the two choices.
        dialog.setCancelable(false);
        cameraButton =(LinearLayout)dialog.findViewById(R.id.OpenCamera) ;
        cameraButton.getLayoutParams().height=contentWidth/3;
        galleryButton=(LinearLayout)dialog.findViewById(R.id.OpenGallery) ;
        galleryButton.getLayoutParams().height=contentWidth/3;
        ImageView cancelDialog=(ImageView)dialog.findViewById(R.id.cancelimagegall);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                prepareCameraUri();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, galleryRequestCode);
                } catch (Exception e) {
                    Log.e("TAG", " There is no gallery " + e.getMessage());
                }
            }
        });
    }

    /**
     * Asks before leaving. Exit clears ClipArt.activeImage so a later editor does not start with a
     * stale selected sticker, then finishes the activity; Cancel only closes the dialog.
     */
    public void exitDialog() {
        exitDialogBox = new Dialog(EditingActivity.this);
        exitDialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialogBox.setContentView(R.layout.dialog_title);
        exitDialogBox.getWindow().setLayout((int) (contentWidth / 1.2), LinearLayout.LayoutParams.WRAP_CONTENT);
        exitDialogBox.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        exitDialogBox.show();
        exitDialogBox.setCancelable(false);
        titleText = (TextView) exitDialogBox.findViewById(R.id.txt_title);
        titleText.setText("Do you want to exit?");
        cancelButton = (Button) exitDialogBox.findViewById(R.id.btn_cancel);
        cancelButton.setText("Cancel");
        exitButton = (Button) exitDialogBox.findViewById(R.id.btn_exit);
        exitButton.setText("Exit");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipArt.activeImage=null;
                EditingActivity.this.finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogBox.cancel();
            }
        });
    }
    /**
     * Prepares the text panel for a new sticker: newTextMode makes textStyleOk add a ClipArt
     * rather than edit the selected one. The preview text view gets the remembered font and style,
     * the color strip and both spinners are rebuilt, and their selections are restored from
     * fontIndex and fontStyle so the panel opens on the last choices.
     */
    public void gotoOpenTextEffect() {
        EditState.newTextMode = true;
        userTextView = (TextView) findViewById(R.id.userText);
        userTextView.setTypeface(Typeface.createFromAsset(getAssets(),fontPaths[fontIndex]),fontStyle );

        fontFaceLayout=(RelativeLayout)findViewById(R.id.fontstylelayoutface);
        fontFaceSpinner=(Spinner)findViewById(R.id.textfontstyle);
        fontFaceSpinner.setSelection(fontIndex);

        fontStyleLayout=(RelativeLayout)findViewById(R.id.fontstylelayout);
        fontStyleSpinner=(Spinner)findViewById(R.id.textfontstyleboldoritealic);
        colorLayout=(RelativeLayout)findViewById(R.id.colorlayout);

        ImageView textOk =(ImageView)findViewById(R.id.textOk);
        ImageView textCancel =(ImageView)findViewById(R.id.textCancel);

        textOk.getLayoutParams().width=contentWidth/8;
        textOk.getLayoutParams().height=contentWidth/8;
        textCancel.getLayoutParams().width=contentWidth/8;
        textCancel.getLayoutParams().height=contentWidth/8;
        colorList = (RecyclerView)findViewById(R.id.colorrecyclerview);
        colorAdapter = new ColorAdapter(appContext,colorIcons,contentWidth,contentHeight);
        colorList.setAdapter(colorAdapter);
        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));

        // Removing the previous listener first keeps one color listener on the list; otherwise
        // each opening of the text panel would add one more and a tap would run them all.
        colorList.removeOnItemTouchListener(colorClickListener);
        colorClickListener = new RecyclerItemClickListener(appContext,colorList, new RecyclerItemClickListener.ItemClickListener()
        {
            @SuppressLint({"NewApi", "ResourceAsColor"})
            @Override
            public void onClick(View view, int position) {
                Log.i("8****","Position==>"+position);
                // the first entry opens the custom color picker
                if(position>0) {
                    // Colors chosen here are stored in textColor as well as on the preview,
                    // because textStyleOk draws the sticker with textColor.
                    textColor=Color.parseColor(colorHexes[position]);
                    userTextView.setTextColor(textColor);
                }else {
                    openColorDialog(view);
                }
            }
        });
        colorList.addOnItemTouchListener(colorClickListener);

            // The two setting boxes and the two spinners are sized as halves of the screen width,
            // with small fixed pixel trims.
            fontFaceLayout.getLayoutParams().width= (screenWidth / 2);
            fontStyleLayout.getLayoutParams().width= (screenWidth / 2)-50;

        fontFaceSpinner.getLayoutParams().width= (screenWidth / 2)-5;
        fontStyleSpinner.getLayoutParams().width= (screenWidth / 2);

        FontAdapter fontAdapter = new FontAdapter();
        fontFaceSpinner.setAdapter(fontAdapter);
        // The new adapter resets the spinner, so the chosen font is selected again.
        fontFaceSpinner.setSelection(fontIndex);
        fontFaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Typeface.createFromAsset loads the font file again on each selection; the style
                // is reapplied so changing the font keeps bold or italic.
                userTextView.setTypeface(Typeface.createFromAsset(getAssets(),
                        fontPaths[i]), fontStyle);
                // Stored after the typeface is applied, so the style spinner's listener uses this
                // font from then on.
                fontIndex=i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_gallery_item, fontStyleNames);
        fontStyleSpinner.setAdapter(adapter);
        fontStyleSpinner.setSelection(fontStyle);

        fontStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The spinner index maps to the Typeface style of the same name.
                switch (i) {
                    case 0:
                        fontStyle = Typeface.NORMAL;
                        break;
                    case 1:
                        fontStyle = Typeface.BOLD;
                        break;
                    case 2:
                        fontStyle = Typeface.ITALIC;
                        break;
                    case 3:
                        fontStyle = Typeface.BOLD_ITALIC;
                        break;
                }

                // The current font is reloaded with the new style, since a style cannot be added
                // to the existing typeface object here.
                userTextView.setTypeface(Typeface.createFromAsset(getAssets(),
                        fontPaths[fontIndex]), fontStyle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    /**
     * Supplies the font spinner with one row per fontPaths entry. Each row's text is drawn in its
     * own font so the list previews the fonts; the item ids are all 0 and are not used by the
     * listeners.
     */
    public class FontAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fontPaths.length;
        }
        @Override
        public Object getItem(int arg0) {
            return fontPaths[arg0];
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated and the font loaded from assets for every call, without
            // reusing the view passed in.
            View row=inflater.inflate(R.layout.fonstylelayout, parent, false);
            TextView tv = row.findViewById(R.id.fontstyle);
            tv.setTypeface(Typeface.createFromAsset(getAssets(),fontPaths[position]));
            return row;
        }
    }
    /**
     * Finds the editor's views, applies the chosen frame image and slot heights, sizes the four
     * tabs to a quarter of the screen width each, prepares the save folder and the capture folder,
     * and wires the two slots to the photo source dialog. It reads selectedFrame, screenWidth and
     * contentHeight, so onCreate sets those first.
     */
    public void initViews(){
        sdkVersion=Build.VERSION.SDK_INT;
        isHoneycombOrLater=Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB;
       canvasLayout=(RelativeLayout)findViewById(R.id.mainlayout33);
        optionLayout=(RelativeLayout)findViewById(R.id.optionlayout);
        textLayout=(LinearLayout)findViewById(R.id.textLayout);
        bottomLayout=(RelativeLayout)findViewById(R.id.bottomlayout);
        selectedFrameView = (ImageView)findViewById(R.id.uderFrameSelected);
        slotOne = (RelativeLayout) findViewById(R.id.userImage1Layout);
        slotTwo = (RelativeLayout) findViewById(R.id.userImage2Layout);
        slotOneSecondary = (RelativeLayout) findViewById(R.id.userImage1Layout1);
        slotTwoSecondary = (RelativeLayout) findViewById(R.id.userImage2Layout2);
        RelativeLayout imageOneLayout = (RelativeLayout) findViewById(R.id.imageOneLayout);
        RelativeLayout imageTwoLayout = (RelativeLayout) findViewById(R.id.imageTwoLayout);
        framesLabel = (TextView) findViewById(R.id.txt_frames);
        effectsLabel = (TextView) findViewById(R.id.txt_effects);
        textLabel = (TextView) findViewById(R.id.txt_text);
        saveLabel = (TextView) findViewById(R.id.txt_save);
        imageRow=(LinearLayout)findViewById(R.id.imgRel);
        imageRow2=(LinearLayout)findViewById(R.id.imgRel2);
        selectedFrameView.setImageResource(frameDrawables[selectedFrame]);

        userImageOne = (ImageView) findViewById(R.id.userImage13);
        // The two main slot images are given the fixed ids 1 and 2, replacing their layout ids, so
        // any lookup of them after this point must use these ids.
        userImageOne.setId(1);
        userImageTwo = (ImageView) findViewById(R.id.userImage23);
        userImageTwo.setId(2);
        userImageOneAlt= (ImageView) findViewById(R.id.userImage13_two);
        userImageTwoAlt= (ImageView) findViewById(R.id.userImage23_two);

        // Runs before frameGallery and the other views below are found; layoutHeights needs only
        // the rows, slots and first image found above.
        layoutHeights(selectedFrame);
        overlayText = (TextView) findViewById(R.id.userImageText);
        frameGallery=(RecyclerView)findViewById(R.id.framegallery);

        itemWidth=screenWidth/4;

        for(int i=0;i<tabIds.length; i++){
            tabViews[i]=(ImageView)findViewById(tabIds[i]);
            tabViews[i].getLayoutParams().width=itemWidth;
        }

        cameraIcon=(ImageView)findViewById(R.id.cameragrallery1);
        galleryIcon=(ImageView)findViewById(R.id.cameragrallery2);
        cameraIcon.getLayoutParams().width=itemWidth/2;
        cameraIcon.getLayoutParams().height=itemWidth/2;
        galleryIcon.getLayoutParams().width=itemWidth/2;
        galleryIcon.getLayoutParams().height=itemWidth/2;
        // Collages are saved under a folder named after the app in external storage, created here
        // when it does not yet exist.
        String path=Environment.getExternalStorageDirectory().toString()+ File.separator+getString(R.string.app_name);
        saveDirectory=new File(path);
        if(!saveDirectory.isDirectory()) {
            saveDirectory.mkdirs();
        }
        // Any existing capture folder is deleted and then created again before the capture files
        // are set inside it.
        File captureFolder = new File(Environment.getExternalStorageDirectory() + File.separator+getString(R.string.hello_world)+ File.separator);
        if(captureFolder.exists()) {
            captureFolder.delete();
        }
        captureFolder.mkdirs();
        cameraFile = new File(captureFolder, "frame.jpg");
        cameraFile2 = new File(captureFolder, "frame2.jpg");
        defaultTypeface=Typeface.createFromAsset(getAssets(),"font/AvenirLTStdRoman.otf");
        imageOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageTarget=1;
                openPhotoSourceDialog();
            }
        });
        imageTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageTarget=2;
                openPhotoSourceDialog();
            }
        });
    }
    /**
     * Starts the camera app to write the full-size photo to cameraUri. From API 24 a file Uri
     * given to another app throws FileUriExposedException, so there the file is wrapped in a
     * content Uri from the FileProvider whose authority is the package name plus ".provider", and
     * the read grant lets the camera use it. Nothing happens when no camera app resolves the
     * intent.
     */
    public void launchCamera(){
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(Build.VERSION.SDK_INT<24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }else {
            File filepath = new File(cameraUri.getPath());
            Uri url = FileProvider.getUriForFile(appContext, appContext
                    .getPackageName() + ".provider", filepath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, url);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(intent.resolveActivity(appContext.getPackageManager())!=null) {
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * Sets the heights of the two photo slots for a frame index, from a shared total height. With
     * a 1080 by 1920 screen, the total is 1920 minus 192 minus 135, which is 1593. Frame 4 gives
     * slotTwo 531 and slotOne (int)(531 times 1.5), which is 796. Any frame without its own case
     * gives both slots 1593/2, which is 796.
     */
    public void layoutHeights(int selectedFrame){
        // A tenth of the content height and an eighth of the screen width are taken off, leaving
        // room for the bars above and below the canvas.
        int totalHeight=(contentHeight-(contentHeight/10))-(screenWidth/8);
        Log.e("Value ", " Toatl Height==> " + totalHeight);
        // Undoes a previous side-by-side layout before any case below runs, so switching from
        // frame 22 to another frame stacks the images again and recenters the first image.
        if(horizontalRow){
            imageRow.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userImageOne.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            userImageOne.setLayoutParams(layoutParams);
            horizontalRow=false;
        }
        // frames 22 to 24 place the two images side by side
        if(selectedFrame==22||selectedFrame==23||selectedFrame==24){
            horizontalRow=true;
            imageRow.setOrientation(LinearLayout.HORIZONTAL);
            slotTwo.getLayoutParams().height = totalHeight;
            slotOne.getLayoutParams().height = totalHeight;
        } else if(selectedFrame==4){
            slotTwo.getLayoutParams().height = totalHeight/3;
            // The third is an integer division, so it is truncated before it is multiplied.
            slotOne.getLayoutParams().height =(int)((totalHeight/3)*1.5);
        }else if( selectedFrame==10){
            slotOne.getLayoutParams().height = (int)(totalHeight/2.2);
        }else if( selectedFrame==12||selectedFrame==13){
            slotOne.getLayoutParams().height = (int)(totalHeight/2.45);
            slotTwo.getLayoutParams().height = totalHeight/2;
        }
        else if( selectedFrame==7||selectedFrame==9){
            slotOne.getLayoutParams().height = (int)((totalHeight/3)*1.3);
            slotTwo.getLayoutParams().height = (int)((totalHeight/3)*1.7);
        }
        else if( selectedFrame==8){
            slotOne.getLayoutParams().height = (int)((totalHeight/3)*1.4);
            slotTwo.getLayoutParams().height = (int)((totalHeight/3)*1.6);
        }else if( selectedFrame==3){
            slotOne.getLayoutParams().height = (int)(totalHeight/2.05);
            slotTwo.getLayoutParams().height = (int)(totalHeight/2.2);
        }
        else if( selectedFrame==5){
            slotOne.getLayoutParams().height = (int)(totalHeight/1.6);
            slotTwo.getLayoutParams().height = (int)(totalHeight/1.4);
        }else if( selectedFrame==6){
            slotOne.getLayoutParams().height = totalHeight/3;
            slotTwo.getLayoutParams().height =(int)((totalHeight/3)*1.6);
        }else{
            slotOne.getLayoutParams().height = totalHeight/2;
            slotTwo.getLayoutParams().height = totalHeight/2;
        }
        // The new heights take effect at the next layout pass of the row.
        imageRow.requestLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // The photo is read from the file the camera was told to write, not from the
                // result intent, because EXTRA_OUTPUT was set.
                Uri fileUri = Uri.fromFile(imageTarget==1?cameraFile:cameraFile2);
                try {
                    // Loaded at full size; a camera exception is printed and the slot stays
                    // unchanged.
                    sourceBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), fileUri);
                    if (imageTarget == 1) {
                        imageOneBitmap=sourceBitmap;
                        userImageOne.setImageBitmap(sourceBitmap);

                        userImageOne.setOnTouchListener(new ImageOneTouchListener());
                    } else {
                        imageTwoBitmap=sourceBitmap;
                        userImageTwo.setImageBitmap(sourceBitmap);
                        userImageTwo.setOnTouchListener(new ImageTwoTouchListener());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else    if (requestCode == galleryRequestCode) {
                Cursor cursor = null;
                try {
                    Uri selectedImage = data.getData();
                    // The gallery Uri is resolved to a file path through the media store's DATA
                    // column, and the file is then decoded from that path.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    Log.d("tag", DatabaseUtils.dumpCursorToString(cursor));
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The gallery image is decoded at about a third of its width and height to
                    // limit memory; the decoder may round this down to a power of two.
                    options.inSampleSize = 3;

                    // If the media store row has no file path, the slot is left as it was.
                    if(picturePath==null){
                        return;
                    }
                    sourceBitmap = BitmapFactory.decodeFile(picturePath,options);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Image  Error", "****" + e.getMessage());
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A failed query leaves the slot as it was too.
                    return;
                }
                if (imageTarget == 1) {
                    imageOneBitmap=sourceBitmap;
                    userImageOne.setImageBitmap(sourceBitmap);

                    userImageOne.setOnTouchListener(new ImageOneTouchListener());
                } else {
                    imageTwoBitmap=sourceBitmap;
                    userImageTwo.setImageBitmap(sourceBitmap);
                    userImageTwo.setOnTouchListener(new ImageTwoTouchListener());
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        tempFileDelete();
        exitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framedesignlayout);
        appContext=this;
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth=metrics.widthPixels;
        screenHeight=metrics.heightPixels;
        contentWidth=screenWidth;
        contentHeight=screenHeight;
        textLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        picImageLayout=(LinearLayout) findViewById(R.id.picImageLayout);
        selectedFrame= FrameConfig.selectedFrame;
        ClipArt.activeImage=null;
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        defaultPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = defaultPrefs.edit();
        // These keys are rewritten with the same values each time the editor is created, so any
        // change made to them elsewhere is replaced here.
        prefsEditor.putInt("case2", 25).commit();
        prefsEditor.putInt("case3", 80).commit();
        prefsEditor.putInt("case5", 64).commit();
        prefsEditor.putInt("case6", 40).commit();
        prefsEditor.putInt("case18", 100).commit();
        prefsEditor.putInt("case19", 100).commit();
        prefsEditor.putInt("case12", 10).commit();
        prefsEditor.putInt("case13", 10).commit();
        prefsEditor.putInt("case14", 10).commit();
        prefsEditor.putInt("border", 0).commit();
        prefsEditor.commit();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        isOnline = this.connectionDetector.isConnectingToInternet();
        // When the splash screen already holds an ad, save shows that one; this activity's own ad
        // is created only when there is none.
        if (isOnline && SplashScreen.interstitialAd == null) {
            this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_save));
            loadAdRequest();
            this.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
                    EditingActivity.this.interstitialAd = null;
                    EditingActivity.this.openFinalScreen();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
        thumbnails = new ArrayList<>();
        thumbnailAdapter = new ThumbnailAdapter(this, thumbnails, this);
        effectRecycler = (RecyclerView) findViewById(R.id.Listview2);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        effectRecycler.setLayoutManager(llm);
        effectRecycler.setItemAnimator(new DefaultItemAnimator());
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        effectRecycler.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        // The recycler gets its adapter while the thumbnail list is still empty; prepareThumbnail
        // fills the list later on the UI thread.
        effectRecycler.setAdapter(thumbnailAdapter);
        effectRecycler.setHasFixedSize(true);
        // Replaces the LinearLayoutManager set above, so the effect list is laid out by the
        // staggered grid with one horizontal row.
        effectRecycler.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));

        // A null bitmap makes the thumbnails from the bundled asset image rather than from a
        // photo.
        prepareThumbnail(null);
        initViews();

    }

    @Override
    public void onFilterSelected(com.zomato.photofilters.imageprocessors.Filter filter) {
        if(sourceBitmap==null){
            try{
                Toast.makeText(getApplicationContext(), "please select images",Toast.LENGTH_LONG).show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }else {

            filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888,true);
            if(EditState.selectedImage==1){
                userImageOne.setImageBitmap(filter.processFilter(filteredBitmap));
            }else if(EditState.selectedImage==2){
                userImageTwo.setImageBitmap(filter.processFilter(filteredBitmap));
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        bottomLayout.setVisibility(View.VISIBLE);
        picImageLayout.setVisibility(View.VISIBLE);
        saveLabel.setTextColor(Color.parseColor("#ea5e69"));
    }
    int textColor=Color.BLACK;
    /**
     * Opens the color picker starting at textColor; both callbacks store the chosen color and
     * apply it to the preview text.
     */
    public void openColorDialog(View view) {
        new ColorPickerDialog(this, textColor, new ColorPickerDialog.ColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                textColor=color;
                userTextView.setTextColor(textColor);
            }

            @Override
            public void onColorSelected(int color, Boolean paletteSelected) {
                textColor=color;
                userTextView.setTextColor(textColor);
            }
        }).show();
    }


    /**
     * Toggles the effects panel. On opening, if no slot is selected yet, the first slot that has a
     * photo is chosen, and sourceBitmap is set to that slot's photo so filters apply to it. If the
     * selected slot has no photo, sourceBitmap becomes null and a filter tap only shows the toast.
     */
    public void openEffectFrame(View view) {
        if(ClipArt.activeImage != null) {
            ClipArt.disableAll();
        }
        if (effectState == 0) {

            changeImage(1,0);
            optionLayout.setVisibility(View.VISIBLE);
            frameGallery.setVisibility(View.GONE);
            effectRecycler.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            effectsLabel.setTextColor(Color.WHITE);
            optionLayout.bringToFront();
            // anchorView keeps the tab view that opened the panel.
            anchorView = view;
            if(imageOneBitmap!=null||imageTwoBitmap!=null) {
                if(EditState.selectedImage==0){
                    if(imageOneBitmap!=null) EditState.selectedImage=1;
                    else if(imageTwoBitmap!=null) EditState.selectedImage=2;
                }
                sourceBitmap = EditState.selectedImage==1? imageOneBitmap :imageTwoBitmap;

            }
            effectState = 1;
            frameGalleryState=0;
            textState=0;
        }
        else {
            closeEffectPanel(view);
        }
    }


    /**
     * Toggles the frame gallery. Each opening builds a new adapter and swaps in one new item
     * listener. Tapping a frame resizes the slots for that index, shows the frame image and closes
     * the gallery.
     */
    public void openFrameGallery(View view) {
        if(ClipArt.activeImage != null) {
            ClipArt.disableAll();
        }
        if (frameGalleryState == 0) {
            changeImage(0,0);
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.bringToFront();
            effectRecycler.setVisibility(View.GONE);
            frameGallery.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            framesLabel.setTextColor(Color.WHITE);

            frameAdapter=new FrameAdapter(this,frameDrawables,contentHeight,contentWidth);
            frameGallery.setAdapter(frameAdapter);
            frameGallery.setHasFixedSize(true);
            frameGallery.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));

            frameGallery.removeOnItemTouchListener(frameClickListener);
            frameClickListener = new RecyclerItemClickListener(getApplicationContext(), frameGallery, new RecyclerItemClickListener.ItemClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view, int position) {

                    // layoutHeights receives the adapter position, which is also the index into
                    // frameDrawables.
                    layoutHeights(position);
                    selectedFrameView.setImageResource(frameDrawables[position]);
                    closeFrameGallery(view);
                }
            });
            frameGallery.addOnItemTouchListener(frameClickListener);

            frameGalleryState = 1;
            textState = 0;
            effectState = 0;
        }
        else {

          closeFrameGallery(view);
        }
    }
    /**
     * Toggles the text panel. Opening it runs gotoOpenTextEffect, which puts the editor in
     * new-text mode; closing it by the tab hides the panel without adding any text.
     */
    public void openTexteffect(View view) {
        if(ClipArt.activeImage != null) {
            ClipArt.disableAll();
        }
        if (textState == 0) {
            changeImage(2,0);
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.bringToFront();
            textLayout.setVisibility(View.VISIBLE);
            frameGallery.setVisibility(View.GONE);
            textLabel.setTextColor(Color.WHITE);
            effectRecycler.setVisibility(View.GONE);

            textState = 1;
            frameGalleryState=0;
            effectState=0;
            gotoOpenTextEffect();
        }
        else{
            optionLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            textState=0;
            changeImage(0,1);
            textLabel.setTextColor(Color.parseColor("#ea5e69"));
        }
    }
    /**
     * Builds the filter thumbnail list from a 100 by 100 image: the bundled asset when bitmap is
     * null, otherwise a scaled copy of bitmap. The first item carries no filter and is labeled
     * with the app name; one item follows for each filter in the filter pack. If the image cannot
     * be made, the list is left unchanged.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        // The thumbnails are built on a worker thread. The adapter's list is changed and notified
        // back on the UI thread, because the list shows there.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Bitmap thumbImage;
                int myThumbWidth=100;
                int myThumbHeight=100;
                if(bitmap==null) {
                    thumbImage = EditingActivity.getBitmapFromAssets(EditingActivity.this,"effects_thumbnail.png",myThumbWidth,myThumbHeight);
                }else {
                    thumbImage = Bitmap.createScaledBitmap(bitmap, myThumbWidth, myThumbHeight, false);
                }
                if (thumbImage == null)
                    return;

                // The thumbnail manager holds its items in shared static state, so it is cleared
                // before this build adds its items.
                com.zomato.photofilters.utils.ThumbnailsManager.clearThumbs();

                // add normal bitmap first
                com.zomato.photofilters.utils.ThumbnailItem thumbnail = new com.zomato.photofilters.utils.ThumbnailItem();
                thumbnail.image = thumbImage;
                thumbnail.filterName = getString(R.string.app_name);
                com.zomato.photofilters.utils.ThumbnailsManager.addThumb(thumbnail);

                List<com.zomato.photofilters.imageprocessors.Filter> filters = com.zomato.photofilters.FilterPack.getFilterPack(EditingActivity.this);

                for (com.zomato.photofilters.imageprocessors.Filter filter : filters) {
                    com.zomato.photofilters.utils.ThumbnailItem tp = new com.zomato.photofilters.utils.ThumbnailItem();
                    tp.image = thumbImage;
                    tp.filter = filter;
                    tp.filterName = filter.getName();
                    com.zomato.photofilters.utils.ThumbnailsManager.addThumb(tp);
                }
                final List<com.zomato.photofilters.utils.ThumbnailItem> processed = com.zomato.photofilters.utils.ThumbnailsManager.processThumbs(EditingActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("done here", "done here");
                        thumbnails.clear();
                        thumbnails.addAll(processed);
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        new Thread(r).start();
    }

    /**
     * Hides all panels and bars, deselects stickers so their frames stay out of the picture, and
     * then snapshots canvasLayout into a JPEG named from the current time. On success it adds the
     * file to the media store and decides between an ad, the rate dialog and the final screen; on
     * any failure it restores the editor as it was.
     */
    public void save(View view) {
        changeImage(3,0);
        optionLayout.setVisibility(View.GONE);
        frameGallery.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        picImageLayout.setVisibility(View.GONE);
        saveLabel.setTextColor(Color.WHITE);

        changeLayoutFlag();
        if(ClipArt.activeImage != null) {
            ClipArt.disableAll();
        }
        canvasLayout.setDrawingCacheEnabled(true);
        // The drawing cache belongs to the view and is released when the cache is disabled, so a
        // separate copy is made before that.
        resultBitmap=Bitmap.createBitmap(canvasLayout.getDrawingCache());
        canvasLayout.setDrawingCacheEnabled(false);
        // The snapshot is stretched to the full screen size, whatever size the canvas layout has
        // on screen.
        resultBitmap=Bitmap.createScaledBitmap(resultBitmap,screenWidth, screenHeight, true);
        // The name holds day, month, two-digit year, hour, minute and second, so two saves within
        // the same second get the same name and the first file is deleted before the second is
        // written.
        SimpleDateFormat sdfNow = new SimpleDateFormat("ddMMyy_HHmmss");
        String timestamp = sdfNow.format(Calendar.getInstance().getTime());

        fileName="Image-"+timestamp+".jpg";
        savedFile = new File(saveDirectory, fileName);
        if (savedFile.exists()) {
            savedFile.delete();
        }
        outputStream=null;
        try {
            outputStream = new FileOutputStream(savedFile);
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(appContext, "Image saved successfully", Toast.LENGTH_SHORT).show();
            changeImage(0,1);
            addImageToGallery(savedFile.getAbsolutePath(), appContext);
            MediaScanner.update(savedFile.getAbsolutePath(), false);
            // Online saves try the splash screen's loaded ad first, then this activity's loaded
            // ad, whose listener from onCreate opens the final screen on close. Otherwise every
            // third save offers the rate dialog unless the user has rated in this session or chose
            // never to see it, and any other save opens the final screen at once. For example,
            // with no ads loaded, saves one and two open the final screen and save three shows the
            // dialog.
            if (this.isOnline) {
                this.saveCount++;
                if (SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded()) {
                    SplashScreen.interstitialAd.show();
                    SplashScreen.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            EditingActivity.this.adShown = true;
                            EditingActivity.this.openFinalScreen();
                        }
                    });
                } else if (interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }else if (this.saveCount == 3 && !this.rated) {
                this.saveCount = 0;
                // never_show is read through prefs but written through defaultPrefs; both open the
                // same preferences file under the package name, so the setting is seen here.
                if (!this.prefs.getBoolean("never_show", false)) {
                    showRateUsDialog();
                } else {
                    openFinalScreen();
                }
            } else {
                openFinalScreen();
            }
            } else {
                openFinalScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so the editor comes back as it was before Save.
            Toast.makeText(appContext, "Image could not be saved", Toast.LENGTH_SHORT).show();
            changeImage(0,1);
            bottomLayout.setVisibility(View.VISIBLE);
            picImageLayout.setVisibility(View.VISIBLE);
            saveLabel.setTextColor(Color.parseColor("#ea5e69"));
        }
    }

    /**
     * Hides the effects panel, resets its label color and tab icons, and marks it closed so the
     * next tap on the tab opens it again.
     */
    public void closeEffectPanel(View view) {
        optionLayout.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.GONE);
        effectsLabel.setTextColor(Color.parseColor("#ea5e69"));
        effectState = 0;
        changeImage(0,1);
    }

    /**
     * Hides the frame gallery and marks it closed; the frame-click listener calls this after a
     * frame is applied.
     */
    public void closeFrameGallery(View view) {
        optionLayout.setVisibility(View.GONE);
        frameGallery.setVisibility(View.GONE);
        framesLabel.setTextColor(Color.parseColor("#ea5e69"));
        frameGalleryState = 0;
        changeImage(0,1);
    }
    /**
     * Deletes the capture file and the shared temporary file from FrameConfig when they exist; a
     * missing file is skipped.
     */
    public void tempFileDelete() {
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
        if (FrameConfig.tempFile != null && FrameConfig.tempFile.exists()) {
            FrameConfig.tempFile.delete();
        }
    }
    /**
     * Shows the rating prompt with four choices. Only the close icon goes on to the final screen;
     * rating opens the store page and marks this session as rated, never-show stores the
     * never_show flag, and later only dismisses. Any exception while building the dialog is shown
     * in a toast.
     */
    public void showRateUsDialog() {
        try {
            this.rateDialog = new Dialog(appContext);
            this.rateDialog.setContentView(R.layout.rateus_dialog_layout);
            this.rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.rateDialog.show();
            ((TextView) this.rateDialog.findViewById(R.id.tvTitle)).setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto.ttf"));
            RelativeLayout imageLayout = this.rateDialog.findViewById(R.id.ratusImgLayout);
            // Heights are fractions of the content height, so onCreate must have set
            // contentHeight.
            imageLayout.getLayoutParams().height = this.contentHeight / 9;
            RelativeLayout textLayout = this.rateDialog.findViewById(R.id.ratusTvLayout);
            textLayout.getLayoutParams().height = this.contentHeight / 7;
            ImageView closeIcon = this.rateDialog.findViewById(R.id.ivClose);
            ImageView rateIcon = this.rateDialog.findViewById(R.id.ivRateUs);
            TextView tvNeverShow = this.rateDialog.findViewById(R.id.tvNeverShow);
            TextView tvWillDoLater = this.rateDialog.findViewById(R.id.tvWillDoLater);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditingActivity.this.rateDialog.dismiss();
                    EditingActivity.this.openFinalScreen();
                }
            });

            rateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditingActivity.this.rated = true;
                    EditingActivity.this.rateDialog.dismiss();
                    EditingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + EditingActivity.this.getPackageName())));
                    EditingActivity.this.rateDialog.dismiss();
                }
            });

            tvNeverShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = EditingActivity.this.defaultPrefs.edit();
                    editor.putBoolean("never_show", true);
                    editor.commit();
                    EditingActivity.this.rateDialog.dismiss();
                }
            });

            tvWillDoLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditingActivity.this.rateDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(appContext, " Errro" + e.getMessage().toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Opens the final screen with the path of the last saved file, so savedFile must already have
     * been set by a successful save.
     */
    public void openFinalScreen() {
        Intent intent = new Intent(appContext, FinalScreenActivity.class);
        intent.putExtra("final_image_path", savedFile.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Draws a single line of text into a bitmap of exactly its measured size at text size 50. The
     * baseline sits at minus the ascent, and the height is baseline plus descent, both rounded. An
     * empty string measures 0 wide, which Bitmap.createBitmap rejects, so textStyleOk substitutes
     * a default text before calling this.
     */
    public Bitmap textAsBitmap(String text, int color, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(50);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);

        // The shadow is black and offset horizontally by shadowDx, which is 0 unless set
        // elsewhere.
        paint.setShadowLayer(shadowRadius,shadowDx,0,Color.BLACK);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }
    /**
     * Closes the text panel without adding or changing any text; changeImage(1,1) resets all tab
     * icons.
     */
    public void textStyleCancel(View view) {
        changeImage(1,1);
        optionLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        textState=0;
    }
    /**
     * Renders the editor text into a bitmap and places it. On API 11 and later it becomes a
     * ClipArt sticker, either new or replacing the selected one. On older devices it is shown in
     * overlayText, which can be dragged with one finger and resized with a two-finger pinch. Both
     * paths then close the panel and reset the tab icons.
     */
    public void textStyleOk(View view) {
        String text1 = userTextView.getText().toString();
        if (text1.length() == 0) {
            text1 = appContext.getString(R.string.textstyltext);
        }
        resultBitmap=textAsBitmap(text1, textColor, userTextView.getTypeface());
        if (isHoneycombOrLater) {
            // In new-text mode a new TextItem and ClipArt are added. Otherwise the currently
            // selected sticker is edited in place through updateSelectedText.
            if (EditState.newTextMode) {
                try {
                    // The ClipArt in the clipArt field is removed from the canvas before the new
                    // sticker is added; any exception from that removal is ignored.
                    canvasLayout.removeViewInLayout(clipArt);
                } catch (Exception e) {
                }
                // The TextItem keeps the raw editor text, which may be empty, while the bitmap
                // shows the default text in that case.
                textItems.add(new TextItem(userTextView.getText().toString(), userTextView.getCurrentTextColor(), userTextView.getTypeface()));
                ClipArt newClipArt = new ClipArt(this, resultBitmap);
                // The ClipArt id is its TextItem's index in textItems.
                newClipArt.setId(textItems.size() - 1);
                canvasLayout.addView(newClipArt);
            } else {
                updateSelectedText(resultBitmap);
            }
        } else {
            overlayText.setText(text1);
            overlayText.getLayoutParams().height=screenHeight/2;
            overlayText.setTextColor(textColor);
            overlayText.setTypeface(userTextView.getTypeface());
            overlayText.setTextSize(textScale+20);
            overlayText.setVisibility(View.VISIBLE);
            overlayText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Raw screen coordinates are used, so the drag offset stays valid while the
                    // view itself moves under the finger.
                    int x_cord = (int) motionEvent.getRawX();
                    int y_cord = (int) motionEvent.getRawY();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    switch (motionEvent.getAction()&MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            // For example, a touch at raw 400,600 on text with margins 100,200
                            // stores the offset 300,400; a move to 450,650 then sets the margins
                            // to 150,250.
                            textDragOffsetX = x_cord - layoutParams.leftMargin;
                            textDragOffsetY = y_cord - layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            touchPoints = null;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            layoutParams.leftMargin = x_cord - textDragOffsetX;
                            layoutParams.topMargin = y_cord - textDragOffsetY;
                            // The right and bottom margins are set to -250 on every move.
                            layoutParams.rightMargin = -250;
                            layoutParams.bottomMargin = -250;
                            view.setLayoutParams(layoutParams);
                            break;
                    }
                    // two-finger pinch scales the text size
                    if (motionEvent.getPointerCount() == 2) {
                        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                            pinchStartDistance = getFingerDistance(motionEvent);
                            pinchStartTextScale = textScale;
                        } else {
                            // The scale doubles for every 200 pixels the fingers spread and halves
                            // for every 200 pixels they close. From a start distance of 300 to
                            // 500, the factor is 2 to the power of 1, so a textScale of 5 becomes
                            // 10 and the text is drawn at 30. The result is limited to the range
                            // 0.1 to 1024.
                            float sc = (float) Math.pow(2, (getFingerDistance(motionEvent) - pinchStartDistance) / 200.f);
                            textScale = Math.min(1024.0f, Math.max(0.1f, pinchStartTextScale * sc));
                            overlayText.setTextSize(textScale+20);
                        }
                    }
                    canvasLayout.invalidate();
                    return true;
                }
            });
        }
        optionLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        changeImage(1,1);
        textState = 0;
    }

    /**
     * Returns the distance between the first two pointers. Each difference is cut to an int before
     * squaring, so a gap of 30.7 by 40.9 pixels gives 30 and 40, which gives 50. It needs at least
     * two pointers, so it is only called when the pointer count is 2.
     */
    int getFingerDistance(MotionEvent event) {
        int x = (int) (event.getX(0) - event.getX(1));
        int y = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt(x * x + y * y);
    }
}
