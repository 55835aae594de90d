/*
 * Lets the user decorate a photo, passed in by its location, with stickers and one line of movable
 * text, then save or share the result as a JPEG. onCreate binds the views, loads the photo into a
 * view sized from the screen width, fills the sticker grid and wires the buttons through
 * onClickListeners. Tapping a grid cell adds a sticker to the sticker view. The text, font and
 * colour buttons all act on the single shared textView, and two seek bars set its size and
 * rotation. Save and share both hide the sticker controls, capture the frame as a bitmap and write
 * it under external storage; saving and picking a sticker also show an interstitial ad.
 */
package com.garrenor.zombie.face.maker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class Thiird extends AppCompatActivity {
    ImageButton easterBack, color, font;
    LinearLayout easter, text, save, share;
    RelativeLayout easterLayout, frame;
    /**
     * Location of the photo, read from the starting Intent in onCreate. The share handler declares
     * its own local uri, so writing the shared file does not change this one.
     */
    Uri uri;
    GridView easterGrid;
    TouchImageView main;
    AdView adView;
    Button apply;
    int textColor;
    StickerView stickerView;
    EditText editText;
    TextView textView;
    boolean  edit = false;
    /**
     * Offset from the finger to the text's position, set on ACTION_DOWN and added back on each
     * ACTION_MOVE so the text keeps the same grip point while dragged.
     */
    private float dX, dY;
    SeekBar seekBarsize, seekBarrotation;
    InterstitialAd mInterstitialAd;
    /**
     * One request object, reused for the banner and for each interstitial load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * These are full-size sticker images, in the same order as the thumbnails in stickerThumbIDs.
     * getCount sizes the grid from this array.
     */
    Integer[] stickerIDs = {R.drawable.zombie_1, R.drawable.zombie_2, R.drawable.zombie_3, R.drawable.zombie_4, R.drawable.zombie_5, R.drawable.zombie_6, R.drawable.zombie_7, R.drawable.zombie_8, R.drawable.zombie_9, R.drawable.zombie_10, R.drawable.zombie_11, R.drawable.zombie_12, R.drawable.zombie_13, R.drawable.zombie_14, R.drawable.zombie_15, R.drawable.zombie_16, R.drawable.zombie_17, R.drawable.zombie_18, R.drawable.zombie_19, R.drawable.zombie_20, R.drawable.zombie_21, R.drawable.zombie_22, R.drawable.zombie_23, R.drawable.zombie_24, R.drawable.zombie_25, R.drawable.zombie_26, R.drawable.zombie_27, R.drawable.zombie_28, R.drawable.zombie_29, R.drawable.zombie_30, R.drawable.zombie_31, R.drawable.zombie_32, R.drawable.zombie_33, R.drawable.zombie_34, R.drawable.zombie_35, R.drawable.zombie_36, R.drawable.zombie_37, R.drawable.zombie_38, R.drawable.zombie_39, R.drawable.zombie_40, R.drawable.zombie_41, R.drawable.zombie_42, R.drawable.zombie_43, R.drawable.zombie_44, R.drawable.zombie_45, R.drawable.zombie_46, R.drawable.zombie_47, R.drawable.zombie_48, R.drawable.zombie_49, R.drawable.zombie_50, R.drawable.zombie_51, R.drawable.zombie_52, R.drawable.zombie_53, R.drawable.zombie_54, R.drawable.zombie_55, R.drawable.zombie_56, R.drawable.zombie_57, R.drawable.zombie_58, R.drawable.zombie_59, R.drawable.zombie_60, R.drawable.zombie_61, R.drawable.zombie_62, R.drawable.zombie_63, R.drawable.zombie_64, R.drawable.zombie_65, R.drawable.zombie_66, R.drawable.zombie_67, R.drawable.zombie_68, R.drawable.zombie_69, R.drawable.zombie_70, R.drawable.zombie_71, R.drawable.zombie_72, R.drawable.zombie_73, R.drawable.zombie_74, R.drawable.zombie_75, R.drawable.zombie_76, R.drawable.zombie_77, R.drawable.zombie_78, R.drawable.zombie_79, R.drawable.zombie_80, R.drawable.zombie_81, R.drawable.zombie_82, R.drawable.zombie_83, R.drawable.zombie_84, R.drawable.zombie_85, R.drawable.zombie_86, R.drawable.zombie_87, R.drawable.zombie_88, R.drawable.zombie_89, R.drawable.zombie_90, R.drawable.zombie_91, R.drawable.zombie_92, R.drawable.zombie_93, R.drawable.zombie_94, R.drawable.zombie_95, R.drawable.zombie_96, R.drawable.zombie_97, R.drawable.zombie_98, R.drawable.zombie_99, R.drawable.zombie_100, R.drawable.zombie_101, R.drawable.zombie_102, R.drawable.zombie_103, R.drawable.zombie_104, R.drawable.zombie_105, R.drawable.zombie_106, R.drawable.zombie_107, R.drawable.zombie_108, R.drawable.zombie_109, R.drawable.zombie_110, R.drawable.zombie_111, R.drawable.zombie_112, R.drawable.zombie_113, R.drawable.zombie_114, R.drawable.zombie_115, R.drawable.zombie_116, R.drawable.zombie_117, R.drawable.zombie_118, R.drawable.zombie_119, R.drawable.zombie_120, R.drawable.zombie_121, R.drawable.zombie_122, R.drawable.zombie_123, R.drawable.zombie_124, R.drawable.zombie_125, R.drawable.zombie_126, R.drawable.zombie_127, R.drawable.zombie_128, R.drawable.zombie_129, R.drawable.zombie_130, R.drawable.zombie_131, R.drawable.zombie_132, R.drawable.zombie_133, R.drawable.zombie_134, R.drawable.zombie_135, R.drawable.zombie_136, R.drawable.zombie_137, R.drawable.zombie_138};
    Integer[] stickerThumbIDs = {R.drawable.thumb_zombie_1, R.drawable.thumb_zombie_2, R.drawable.thumb_zombie_3, R.drawable.thumb_zombie_4, R.drawable.thumb_zombie_5, R.drawable.thumb_zombie_6, R.drawable.thumb_zombie_7, R.drawable.thumb_zombie_8, R.drawable.thumb_zombie_9, R.drawable.thumb_zombie_10, R.drawable.thumb_zombie_11, R.drawable.thumb_zombie_12, R.drawable.thumb_zombie_13, R.drawable.thumb_zombie_14, R.drawable.thumb_zombie_15, R.drawable.thumb_zombie_16, R.drawable.thumb_zombie_17, R.drawable.thumb_zombie_18, R.drawable.thumb_zombie_19, R.drawable.thumb_zombie_20, R.drawable.thumb_zombie_21, R.drawable.thumb_zombie_22, R.drawable.thumb_zombie_23, R.drawable.thumb_zombie_24, R.drawable.thumb_zombie_25, R.drawable.thumb_zombie_26, R.drawable.thumb_zombie_27, R.drawable.thumb_zombie_28, R.drawable.thumb_zombie_29, R.drawable.thumb_zombie_30, R.drawable.thumb_zombie_31, R.drawable.thumb_zombie_32, R.drawable.thumb_zombie_33, R.drawable.thumb_zombie_34, R.drawable.thumb_zombie_35, R.drawable.thumb_zombie_36, R.drawable.thumb_zombie_37, R.drawable.thumb_zombie_38, R.drawable.thumb_zombie_39, R.drawable.thumb_zombie_40, R.drawable.thumb_zombie_41, R.drawable.thumb_zombie_42, R.drawable.thumb_zombie_43, R.drawable.thumb_zombie_44, R.drawable.thumb_zombie_45, R.drawable.thumb_zombie_46, R.drawable.thumb_zombie_47, R.drawable.thumb_zombie_48, R.drawable.thumb_zombie_49, R.drawable.thumb_zombie_50, R.drawable.thumb_zombie_51, R.drawable.thumb_zombie_52, R.drawable.thumb_zombie_53, R.drawable.thumb_zombie_54, R.drawable.thumb_zombie_55, R.drawable.thumb_zombie_56, R.drawable.thumb_zombie_57, R.drawable.thumb_zombie_58, R.drawable.thumb_zombie_59, R.drawable.thumb_zombie_60, R.drawable.thumb_zombie_61, R.drawable.thumb_zombie_62, R.drawable.thumb_zombie_63, R.drawable.thumb_zombie_64, R.drawable.thumb_zombie_65, R.drawable.thumb_zombie_66, R.drawable.thumb_zombie_67, R.drawable.thumb_zombie_68, R.drawable.thumb_zombie_69, R.drawable.thumb_zombie_70, R.drawable.thumb_zombie_71, R.drawable.thumb_zombie_72, R.drawable.thumb_zombie_73, R.drawable.thumb_zombie_74, R.drawable.thumb_zombie_75, R.drawable.thumb_zombie_76, R.drawable.thumb_zombie_77, R.drawable.thumb_zombie_78, R.drawable.thumb_zombie_79, R.drawable.thumb_zombie_80, R.drawable.thumb_zombie_81, R.drawable.thumb_zombie_82, R.drawable.thumb_zombie_83, R.drawable.thumb_zombie_84, R.drawable.thumb_zombie_85, R.drawable.thumb_zombie_86, R.drawable.thumb_zombie_87, R.drawable.thumb_zombie_88, R.drawable.thumb_zombie_89, R.drawable.thumb_zombie_90, R.drawable.thumb_zombie_91, R.drawable.thumb_zombie_92, R.drawable.thumb_zombie_93, R.drawable.thumb_zombie_94, R.drawable.thumb_zombie_95, R.drawable.thumb_zombie_96, R.drawable.thumb_zombie_97, R.drawable.thumb_zombie_98, R.drawable.thumb_zombie_99, R.drawable.thumb_zombie_100, R.drawable.thumb_zombie_101, R.drawable.thumb_zombie_102, R.drawable.thumb_zombie_103, R.drawable.thumb_zombie_104, R.drawable.thumb_zombie_105, R.drawable.thumb_zombie_106, R.drawable.thumb_zombie_107, R.drawable.thumb_zombie_108, R.drawable.thumb_zombie_109, R.drawable.thumb_zombie_110, R.drawable.thumb_zombie_111, R.drawable.thumb_zombie_112, R.drawable.thumb_zombie_113, R.drawable.thumb_zombie_114, R.drawable.thumb_zombie_115, R.drawable.thumb_zombie_116, R.drawable.thumb_zombie_117, R.drawable.thumb_zombie_118, R.drawable.thumb_zombie_119, R.drawable.thumb_zombie_120, R.drawable.thumb_zombie_121, R.drawable.thumb_zombie_122, R.drawable.thumb_zombie_123, R.drawable.thumb_zombie_124, R.drawable.thumb_zombie_125, R.drawable.thumb_zombie_126, R.drawable.thumb_zombie_127, R.drawable.thumb_zombie_128, R.drawable.thumb_zombie_129, R.drawable.thumb_zombie_130, R.drawable.thumb_zombie_131, R.drawable.thumb_zombie_132, R.drawable.thumb_zombie_133, R.drawable.thumb_zombie_134, R.drawable.thumb_zombie_135, R.drawable.thumb_zombie_136, R.drawable.thumb_zombie_137, R.drawable.thumb_zombie_138};
    TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20;
    Typeface tf1, tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9, tf10, tf11, tf12, tf13, tf14, tf15, tf16, tf17, tf18, tf19, tf20, selected;
    /**
     * Paths are relative to the app's assets folder and go to Typeface.createFromAsset. Row 0 of
     * the font list uses fonts/font_1.ttf, and there are 22 rows in all.
     */
    private String[] Fonts = {"fonts/font_1.ttf", "fonts/font_2.ttf", "fonts/font_3.ttf", "fonts/font_4.ttf", "fonts/font_5.ttf", "fonts/font_6.ttf", "fonts/font_7.ttf", "fonts/font_8.ttf", "fonts/font_9.ttf", "fonts/font_10.ttf", "fonts/font_11.ttf", "fonts/font_12.ttf", "fonts/font_13.ttf", "fonts/font_14.ttf", "fonts/font_15.ttf", "fonts/font_16.ttf", "fonts/font_17.ttf", "fonts/font_18.ttf", "fonts/font_19.ttf", "fonts/font_20.ttf", "fonts/font_21.ttf", "fonts/font_22.ttf"};
    RelativeLayout seekbarLayout;
    /**
     * Gates dragging of the text. It starts true, so the text can be dragged as soon as it is
     * shown.
     */
    private boolean isTextmode = true;

    /**
     * Builds the editor screen. The starting Intent must carry the photo's location as the string
     * extra "uri".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thiird);
        // Locks the screen to portrait, so the width-based image height below stays the same while
        // the editor is open.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The interstitial starts loading here so that it has time to finish before the first save
        // or sticker pick calls show().
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(adRequest);

        findViewsById();


        Intent intent = getIntent();
        uri = Uri.parse(intent.getStringExtra("uri"));
        main.setImageURI(uri);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The image height follows the screen width. For example, a 1080 px wide screen gives 1080
        // × 1.1875 = 1282.5, which the cast cuts to 1282 px.
        int height = (int) (displaymetrics.widthPixels * 1.1875f);

        // The image is as wide as its parent. These params are FrameLayout ones, so the image's
        // parent in the layout must be a FrameLayout.
        main.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));


        // The adapter builds one square thumbnail per sticker. Tapping a cell is handled by the
        // item listener set in onClickListeners.
        easterGrid.setAdapter(new ObjectAdapter(this));


        // Must run after findViewsById, because every listener is attached to a field that
        // findViewsById fills. Run before it, the first setOnClickListener would meet a null view.
        onClickListeners();

        adView.loadAd(adRequest);
    }


    /**
     * Attaches all the handlers: save, share, the sticker panel and grid, sticker selection, and
     * the text, font and colour editors. The three text handlers share textView, and the seek bars
     * are wired only after the text dialog's OK.
     */
    private void onClickListeners() {

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Hides the sticker's selection handles first, so they do not appear in the
                // captured image.
                stickerView.showControls(false);

                //Save
                frame.setDrawingCacheEnabled(true);
                // Drawing caching is on only for this capture. The bitmap holds the frame and
                // everything drawn inside it at this moment.
                Bitmap b = Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);

                // The file name ends in a random number from 0 to 999999. For example, 4821 gives
                // "zombie photo4821.jpg" in the "zombie photo" folder.
                int randomNum = new Random().nextInt(1000000);
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOut = null;
                File file = new File(path + "/zombie photo");
                // Creates the output folder on the first save. Later calls find it already there
                // and go on.
                file.mkdirs();
                String imagename = "zombie photo" + String.valueOf(randomNum) + ".jpg";
                File mFile = new File(file, imagename);
                // If a file with the same random name already exists, it is removed first, so the
                // new image replaces it.
                if (mFile.exists()) mFile.delete();
                try {
                    fOut = new FileOutputStream(mFile);
                    // Quality 100 writes the JPEG at the highest setting.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // Make sure the saved image shows up in the gallery


                    MediaScannerConnection.scanFile(Thiird.this, new String[]{mFile.getPath()}, new String[]{"image/jpeg"}, null);
                    // The toast and the ad appear only after a successful write. An IOException
                    // shows a failure toast instead.
                    Toast.makeText(Thiird.this, "File saved to " + path + "/zombie photo", Toast.LENGTH_LONG).show();
                    // show() displays the ad that has already finished loading; only then is the
                    // next one requested, as a new request replaces the ready ad.
                    mInterstitialAd.show();
                    mInterstitialAd.loadAd(adRequest);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Thiird.this, "Could not save the image", Toast.LENGTH_LONG).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Same capture as save: hide the handles, then snapshot the frame.
                stickerView.showControls(false);

                frame.setDrawingCacheEnabled(true);
                Bitmap b = Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);

                int randomNum = new Random().nextInt(1000000);
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOut = null;
                // Shared images go to a separate temporary folder, named "temp_file" plus a random
                // number, so they stay apart from saved photos.
                File file = new File(path + "/zombie photo editor_temp_files");
                file.mkdirs();
                String imagename = "temp_file" + String.valueOf(randomNum) + ".jpg";
                File mFile = new File(file, imagename);
                if (mFile.exists()) mFile.delete();
                try {
                    fOut = new FileOutputStream(mFile);
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                    // The share sheet receives a file Uri pointing at the JPEG just written,
                    // together with a promotional line of text.
                    Uri uri = Uri.fromFile(mFile);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/jpeg");
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                    i.putExtra(Intent.EXTRA_TEXT, "Create your zombie photo at - https://play.google.com/store/apps/details?id=com.garrenor.zombie.face.maker");
                    // The chooser lets the user pick the receiving app. No ad is shown on this
                    // path.
                    startActivity(Intent.createChooser(i, "Share Image"));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Thiird.this, "Could not share the image", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Closes the sticker panel and makes the easter, text, save and share buttons clickable
        // again.
        easterBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                easterLayout.setVisibility(View.GONE);
                clickable(true);
            }
        });
        // Tapping the photo outside any sticker hides the sticker handles. Tapping a sticker shows
        // them again through onStickerClicked.
        main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                stickerView.showControls(false);
            }
        });

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                stickerView.showControls(true);
            }

            // The remaining sticker events need no action on this screen.
            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });

        // The sticker button toggles the panel: the first tap shows it, the next tap hides it.
        easter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (easterLayout.getVisibility() == View.GONE) easterLayout.setVisibility(View.VISIBLE);
                else easterLayout.setVisibility(View.GONE);

            }
        });
        easterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,int position, long id)
            {
                // Picking a sticker shows the loaded interstitial and then requests the next one,
                // as the save handler does.
                mInterstitialAd.show();
                mInterstitialAd.loadAd(adRequest);
                // The grid shows stickerThumbIDs but the sticker is built from stickerIDs at
                // the same position. Both arrays must keep the same length and order, or a tap
                // adds the wrong sticker or goes out of bounds.
                Drawable drawable = getResources().getDrawable(stickerIDs[position]);
                // Each tap adds a new sticker, so picking the same cell twice places two copies.
                stickerView.addSticker(new DrawableSticker(drawable));
                // The panel closes after each pick, so the next sticker needs another press of the
                // sticker button.
                easterLayout.setVisibility(View.GONE);
            }
        });


        // Shows the text and its seek bars, makes the text draggable, then asks for the words in a
        // dialog. Each press attaches the touch listener again and opens a new dialog.
        text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                seekBarsize.setVisibility(View.VISIBLE);
                seekBarrotation.setVisibility(View.VISIBLE);


                textView.setVisibility(View.VISIBLE);

                // Lets the text be dragged around while in text mode
                textView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        if (isTextmode) {
                            // Masking the action keeps only the action code. Other actions, such
                            // as ACTION_UP, fall through the switch with no effect.
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                                case MotionEvent.ACTION_DOWN:

                                    // Example: with the text at x = 100 and the finger at raw x =
                                    // 300, dX is −200. Moving the finger to 350 then places the
                                    // text at 150.
                                    dX = view.getX() - event.getRawX();
                                    dY = view.getY() - event.getRawY();
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    // A zero duration makes the move immediate, so the text
                                    // follows the finger frame by frame.
                                    view.animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0).start();
                                    break;

                            }
                        }

                        // Returning true consumes ACTION_DOWN, which the view needs in order to go
                        // on receiving the ACTION_MOVE events of the same gesture.
                        return true;
                    }
                });
                // Raises the text above its sibling views, so it is drawn over the photo and stays
                // reachable for touch.
                textView.bringToFront();
                textView.invalidate();


                final AlertDialog.Builder alertD = new AlertDialog.Builder(Thiird.this);

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, because the dialog takes the view through setView
                // below.
                View promptsView = li.inflate(R.layout.edit_name, null);
                final EditText name = promptsView.findViewById(R.id.name);

                alertD.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Leading and trailing spaces are removed. Empty input sets empty text and
                        // still wires the seek bars.
                        String s = name.getText().toString().trim();
                        if (textView != null) {
                            textView.setText(s);
                            textView.bringToFront();
                            // The size and rotation listeners are attached only after OK, so the
                            // seek bars move the text only once the user has confirmed some words.
                            seekBarsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                                // Holds the last size the bar reported. It starts at 30, the same
                                // as the progress set below.
                                int p = 30;

                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                    p = progress;
                                    // The single-argument setTextSize takes sp, so the bar sets
                                    // the text from 0 to 200 sp.
                                    textView.setTextSize(p);
                                }

                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    seekBarsize.setProgress(p);
                                }
                            });
                            // The maximum is raised before the progress is set, so 30 always lies
                            // inside the range.
                            seekBarsize.setMax(200);
                            // When the bar was at another value, this fires the new listener and
                            // sets the text to 30 sp. Otherwise the text keeps its current size.
                            seekBarsize.setProgress(30);

                            seekBarrotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                                float angle = 0;

                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    angle = progress;
                                    // Progress is used directly as degrees, so 90 turns the text a
                                    // quarter turn clockwise.
                                    textView.setRotation(angle);
                                }

                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    seekBarrotation.setProgress((int) angle);

                                }
                            });
                            // The rotation bar keeps its earlier position, so reopening the dialog
                            // does not reset the angle.
                            seekBarrotation.setMax(360);
                            textView.bringToFront();
                            textView.invalidate();

                        }
                        // Dismissed whether or not the text view exists.
                        dialog.dismiss();
                    }
                });
                alertD.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertD.setView(promptsView);
                alertD.show();
            }
        });


        // Hides the size and rotation bars, then lists one row per font. Tapping a row applies
        // that font to the text and closes the list.
        font.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);

                final Dialog d = new Dialog(Thiird.this);
                d.setContentView(R.layout.fontlist);
                d.setTitle("CHOOSE FONT");
                // Gravity right places the font list against the right edge of the screen.
                d.getWindow().setGravity(Gravity.RIGHT);


                // Every row holds the same label, so a font is told apart only by its position in
                // the list.
                final ListView fontlist = d.findViewById(R.id.showfont);
                ArrayList<Model> models = new ArrayList<Model>();
                // Builds one row for each entry in Fonts. The tapped row position indexes Fonts
                // directly.
                for (int i = 0; i < Fonts.length; i++) {
                    Model model = new Model();
                    model.setName("Text Style");
                    models.add(model);
                }

                fontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (textView != null) {
                            // The typeface is loaded from the assets folder again on each tap.
                            textView.setTypeface(Typeface.createFromAsset(getApplicationContext()
                                    .getAssets(), Fonts[position]));
                            textView.invalidate();
                        }
                        d.dismiss();
                    }
                });
                // The listener is attached before the adapter and show(), so the first tap on any
                // row is already handled.
                fontlist.setAdapter(new MyAdapter(Thiird.this, models, getApplicationContext()));
                d.show();
            }
        });


        // Hides the size and rotation bars and opens a colour picker. OK applies the selected
        // colour to the text; Cancel leaves it unchanged.
        color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                AlertDialog.Builder alertD = new AlertDialog.Builder(Thiird.this);

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.colorpicker, null);
                final ColorPickerView colorPickerView = promptsView.findViewById(R.id.color_picker_view);

                alertD.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses whatever colour is selected in the picker when OK is pressed.
                        textView.setTextColor(colorPickerView.getSelectedColor());
                        textView.invalidate();
                        dialog.dismiss();

                    }
                });
                alertD.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
                alertD.setView(promptsView);
                alertD.show();
            }
        });

    }

    /**
     * Binds the fields to views in activity_thiird. Every field that onClickListeners or onCreate
     * uses must be bound here first.
     */
    private void findViewsById() {
        textView = findViewById(R.id.showText);
        seekBarsize = findViewById(R.id.seekbarsize);
        color = findViewById(R.id.color);
        font = findViewById(R.id.font);
        seekBarrotation = findViewById(R.id.seekbarrotation);
        seekbarLayout = findViewById(R.id.seekbar);
        adView = findViewById(R.id.editorAdViewBottom);
        easterGrid = findViewById(R.id.easterGridView);
        easter = findViewById(R.id.editorEggButton);
        text = findViewById(R.id.editorTextButton);
        save = findViewById(R.id.editorSaveButton);
        share = findViewById(R.id.editorShareButton);
        easterLayout = findViewById(R.id.easterLayout);
        main = findViewById(R.id.editorMainImage);
        stickerView = findViewById(R.id.sticker_view);
        frame = findViewById(R.id.editorFrame);
        easterBack = findViewById(R.id.easterBackButton);

    }

    /**
     * Supplies the sticker grid with square thumbnails. The grid position is also the index used
     * to build the full-size sticker.
     */
    public class ObjectAdapter extends BaseAdapter {
        private Context context;

        public ObjectAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            return stickerIDs.length;
        }

        /**
         * Returns the position itself. The item listener indexes stickerIDs by position directly
         * and does not use this value.
         */
        public Object getItem(int pos) {
            return pos;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell when the grid offers one, so only the image changes as the grid
         * scrolls.
         */
        public View getView(int pos, View convertView, ViewGroup parent) {
            SquareImageView sqView;

            if (convertView == null) {
                sqView = new SquareImageView(context);
                // Each new cell asks for 250 × 250 px, is center-cropped, and has uneven padding:
                // 10 on the left and top, 5 on the right and bottom.
                sqView.setLayoutParams(new AbsListView.LayoutParams(250, 250));
                sqView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                sqView.setPadding(10, 10, 5, 5);
            } else {
                // The cast holds because this adapter only ever creates SquareImageView cells.
                sqView = (SquareImageView) convertView;
            }

            sqView.setImageResource(stickerThumbIDs[pos]);

            return sqView;
        }

    }

    /**
     * An image view whose height always equals its measured width.
     */
    public class SquareImageView extends AppCompatImageView {
        public SquareImageView(Context c) {
            super(c);
        }

        public SquareImageView(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public SquareImageView(Context c, AttributeSet attrs, int defStyle) {
            super(c, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height spec is ignored. Example: a 240 px wide column gives a 240 × 240 cell.
            int width = getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec);
            setMeasuredDimension(width, width);
        }

        protected void onSizeChanged(int width, int height, int oldW,
                                     int oldH) {
            super.onSizeChanged(width, height, oldW, oldH);
        }
    }

    /**
     * Sets whether the four main buttons respond to taps. The sticker panel's back button calls it
     * with true.
     */
    public void clickable(Boolean bool) {
        easter.setClickable(bool);
        text.setClickable(bool);
        save.setClickable(bool);
        share.setClickable(bool);
    }

    /**
     * Back opens the Second activity and finishes this one, so the edited image is dropped unless
     * it was saved or shared.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Second.class));
        finish();
    }

}
