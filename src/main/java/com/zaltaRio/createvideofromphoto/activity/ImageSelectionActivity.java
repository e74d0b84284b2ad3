/*
 * Lists the image paths the media store returns, newest taken first, in a three-column grid, and
 * toggles each tapped path in or out of the application's shared selected list, whose order
 * becomes the video's photo order. Each cell looks up its own path in that list to show a 1-based
 * number, so any change to the list means redrawing the whole grid, including on return from
 * another screen. Clear empties the list, and done opens the edit screen only when at least one
 * photo is chosen.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityLauncher;

/**
 * The device's photos, newest first; the ones tapped make the video, in the order tapped.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    private MyApplication app;
    private Toolbar toolbar;
    private ImageAdapter adapter;
    /**
     * Filled once in onCreate; adapter positions index straight into this list, so it must not
     * change without a notify.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        // The selection lives in the application, not here, so it outlasts this screen and is the
        // same list the preview and the frame writer read.
        app = MyApplication.getInstance();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Images");
        setSupportActionBar(toolbar);

        // Runs before the adapter is made, so the grid's first layout already has the full count.
        loadPhotos();
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.rvImages);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter();
        photoGrid.setAdapter(adapter);
    }

    private void loadPhotos() {
        // Only the DATA column is asked for, so getString(0) below is the file path, and sorting
        // by DATE_TAKEN descending puts the newest photo at position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            photos.add(cursor.getString(0));
        }
        cursor.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the swap screen may have changed the order the numbers show
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection_2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear:
                // This list is shared, so clearing it also empties the order the edit screen and
                // the preview show.
                app.getSelectedImages().clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.menu_done:
                if (app.getSelectedImages().isEmpty()) {
                    Toast.makeText(this, "Please select images", Toast.LENGTH_SHORT).show();
                } else {
                    // The toolbar is the view the edit screen scales up from.
                    ActivityLauncher.start(toolbar, new Intent(this, ImageEditActivity.class));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(ImageSelectionActivity.this).inflate(R.layout.row_image_selection, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            String path = photos.get(position);
            // Thumbnails are decoded at 200 by 200 and cropped, so full-size camera photos are
            // never held per cell.
            Picasso.with(ImageSelectionActivity.this).load(new File(path)).resize(200, 200).centerCrop().into(holder.thumb);
            // a selected photo shows its place in the video
            int order = app.getSelectedImages().indexOf(path);
            // indexOf gives -1 for an unselected path, which hides the number; the text is still
            // set, but to "0" and unseen. A path third in the list has index 2 and shows "3".
            holder.number.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            holder.number.setText(String.valueOf(order + 1));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumb;
        TextView number;

        ImageHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
            number = (TextView) itemView.findViewById(R.id.tvNumber);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The holder's current position in photos gives the tapped path.
            String path = photos.get(getAdapterPosition());
            // remove returns false when the path was not selected, and only then is it appended,
            // so a new photo always gets the next number. With three selected, tapping a fourth
            // shows "4"; tapping the first instead removes it and the others become 1 and 2.
            if (!app.getSelectedImages().remove(path)) {
                app.getSelectedImages().add(path);
            }
            // the numbers after a removed photo move down, so all are redrawn
            adapter.notifyDataSetChanged();
        }
    }
}
