/*
 * Feeds the frame grid: each cell inflates R.layout.background and shows one drawable id from
 * BackgroundList, first set directly and then loaded again through Glide. Rows are recycled
 * through a Viewholder kept in the row's tag, so a reused cell only swaps its image.
 */
package torleno.babyphotosuit.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import torleno.babyphotosuit.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with the caller's, so the empty list made here is
     * dropped.
     */
    public ArrayList<Integer> BackgroundList = new ArrayList<>();

    /**
     * Used both to inflate rows and to start Glide loads.
     */
    private Context mContext;

    /**
     * The caller's list is kept, not copied, so later changes to it change getCount.
     */
    public FrameAdapter(Context c, ArrayList<Integer> background) {
        mContext = c;
        BackgroundList = background;
    }

    public int getCount() {

        // Positions run from 0 to getCount minus 1, and an empty list gives an empty grid.
        return BackgroundList.size();
    }

    /**
     * Always null, and ids are always 0; read entries from BackgroundList by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int Position, View convertView, ViewGroup parent) {
        Viewholder holder;
        View row = convertView;
        // A recycled row already carries its Viewholder tag, so findViewById runs only for new
        // rows.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The parent is passed with attach false, so the row gets the grid's layout params,
            // and the grid adds the row itself.
            row = inflater.inflate(R.layout.background, parent, false);
            holder = new Viewholder();
            holder.imageView = (ImageView) row
                    .findViewById(R.id.iv_background);
            row.setTag(holder);
        } else {
            holder = (Viewholder) row.getTag();
        }


        // Shows the drawable at once; Glide then puts up the logo placeholder and cross-fades to
        // the centre-cropped image.
        holder.imageView.setImageResource(BackgroundList.get(Position));

        // Loading Small image with Glide Library
        Glide.with(mContext).load(BackgroundList.get(Position))
                .centerCrop().placeholder(R.mipmap.logo).crossFade()
                .into(holder.imageView);


        return row;
    }

    static class Viewholder {
        ImageView imageView;
    }
}
