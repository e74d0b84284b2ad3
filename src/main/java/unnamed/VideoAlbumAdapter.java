/*
 * Binds each VideoData of the given list to a row with its title, mm:ss length and date, and gives
 * the row a click listener that remembers its position. A tap puts the whole list, as a
 * Serializable extra, and that position into an intent for VideoPlayer, started with a scale-up
 * from the tapped row. The caller's list is kept by reference, so changes to it show here after a
 * notify.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.activity.VideoPlayer;

import java.util.ArrayList;

/**
 * A row per video of the album: title, length and date. A tap plays the album in VideoPlayer,
 * starting at that row.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.Holder> {
    private Context context;
    private ArrayList<VideoData> videos;

    public VideoAlbumAdapter(Context context, ArrayList<VideoData> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_video_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoData video = videos.get(position);
        holder.title.setText(video.title);
        // duration is in milliseconds; 125000 becomes "02:05".
        holder.duration.setText(FileUtils.formatElapsedTime(video.duration));
        // dateTaken goes in as milliseconds, shown as two-digit day, short month name and
        // four-digit year.
        holder.date.setText(DateFormat.format("dd MMM yyyy", video.dateTaken));
        // A new listener is set on every bind, since its position is fixed when made; a recycled
        // row gets the position of its new item.
        holder.itemView.setOnClickListener(new RowClickListener(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class RowClickListener implements View.OnClickListener {
        private int position;

        RowClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, VideoPlayer.class);
            // ArrayList and VideoData are both Serializable, which lets the whole album go as one
            // extra.
            intent.putExtra("SER_VIDEO_DATA", videos);
            // The row's index in that list, where the player starts.
            intent.putExtra("VIDEO_POS", position);
            ActivityLauncher.start(view, intent);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView duration;
        TextView date;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            duration = (TextView) itemView.findViewById(R.id.tvVideoDuration);
            date = (TextView) itemView.findViewById(R.id.tvVideoDate);
        }
    }
}
