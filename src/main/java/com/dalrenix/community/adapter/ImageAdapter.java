/*
 * Shows repair photos, where an entry with an empty image path acts as an add slot. Tapping the
 * add slot calls the AddImageLisenter, so setLisenter must be called before that slot can be
 * tapped. Every other entry loads its image from its URI and reveals a delete icon on a long
 * press; tapping that icon deletes the file and removes the entry. appendTopEntity inserts new
 * entries at the front of the adapter's data and redraws.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.entity.RepairImage;
import com.dalrenix.community.utils.FileUtils;
import com.dalrenix.community.view.SimpleImageView;

public class ImageAdapter extends QuickAdapter<RepairImage> {

    /**
     * Stays null until setLisenter is called; the add slot's click handler dereferences it.
     */
    private AddImageLisenter lisenter;

    public ImageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final RepairImage repairImage) {
        final ImageView del_iv = helper.getView(R.id.del_iv);
        // getImagePath must not be null, because equals is called on it. An empty path marks the
        // add slot, which displays its in-memory bitmap instead of loading a URI.
        if (repairImage.getImagePath().equals("")) {
            del_iv.setVisibility(View.GONE);
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.repair_iv);
            simpleDraweeView.setImageBitmap(repairImage.getBitmap());
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisenter.onAddImage();
                }
            });
            // Returning true consumes the long press, so the add slot never reveals a delete icon.
            simpleDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } else {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.repair_iv);
            // Hidden until this photo is long-pressed, also on a row recycled from another photo.
            del_iv.setVisibility(View.GONE);
            SimpleImageView.load(repairImage.getImageUri(), simpleDraweeView);
            // Deletes the file on disk first, then removes this exact entry from the adapter and
            // redraws, so the grid no longer offers a photo whose file is gone.
            del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.deleteFile(repairImage.getImagePath());
                    ImageAdapter.this.remove(repairImage);
                    ImageAdapter.this.notifyDataSetChanged();
                }
            });
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Returning true consumes the long press, so no click fires after it; the delete icon
            // stays visible until the row is bound again.
            simpleDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    del_iv.setVisibility(View.VISIBLE);
                    return true;
                }
            });

        }
    }


    public interface AddImageLisenter {
        public void onAddImage();
    }

    /**
     * Index 0 puts the new entry first: for example, a list [A] becomes [B, A] after appending B.
     * notifyDataSetChanged then redraws the rows.
     */
    public void appendTopEntity(RepairImage entity) {
        data.add(0, entity);
        this.notifyDataSetChanged();
    }

    public AddImageLisenter getLisenter() {
        return lisenter;
    }

    public void setLisenter(AddImageLisenter lisenter) {
        this.lisenter = lisenter;
    }
}
