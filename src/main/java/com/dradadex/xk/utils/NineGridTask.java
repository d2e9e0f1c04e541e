/*
 * Splits one bitmap into nine tiles on a background worker and pushes the outcome into the picture
 * activity's screen. apply does the cutting and returns the list of nine tiles, which is the shape
 * that accept with kind 1 expects. accept either installs that list or, for any other kind,
 * handles a Throwable by hiding the progress and result layouts. Both paths reach the activity
 * through the model's windowHelper and do nothing when it is null.
 */
package com.dradadex.xk.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dradadex.app.activity.tools.PictureNineActivity;
import com.dradadex.xk.databinding.ActivityPictureNineBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.NineGridActivityRef;

/**
 * One class fills both RxJava roles; kind picks what accept does, while apply ignores kind.
 */
public final class NineGridTask implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function {
    /**
     * 1 makes accept treat its argument as the tile list; any other value makes it treat it as a
     * Throwable.
     */
    public final int kind;
    /**
     * Supplies the source bitmap and the windowHelper callback that leads to the activity.
     */
    public final NineGridModel source;

    public NineGridTask(NineGridModel nineGridModel, int kind) {
        this.kind = kind;
        this.source = nineGridModel;
    }

    @Override // Consumer
    public void accept(Object obj) {
        // The default branch comes first in the source, but switch matching still sends only kind
        // 1 to the list branch.
        switch (this.kind) {
            default:
                Throwable throwable = (Throwable) obj;
                NineGridModel model = this.source;
                // Calling getClass throws NullPointerException at once if source is null.
                model.getClass();
                throwable.printStackTrace();
                // With no callback there is no screen to update, so the error is only printed.
                NineGridCallback callback = model.windowHelper;
                if (callback != null) {
                    // The callback must be a NineGridActivityRef holding a PictureNineActivity, or
                    // this cast throws.
                    PictureNineActivity activity = (PictureNineActivity) ((NineGridActivityRef) callback).activity;
                    activity.binding.layoutProgress.setVisibility(View.GONE);
                    activity.binding.layoutResult.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                NineGridModel resultModel = this.source;
                NineGridCallback resultCallback = resultModel.windowHelper;
                if (resultCallback != null) {
                    // A null list still hides the progress layout, so the screen does not stay
                    // stuck on loading.
                    if (list != null) {
                        Bitmap bitmap = resultModel.bitmap;
                        PictureNineActivity activity = (PictureNineActivity) ((NineGridActivityRef) resultCallback).activity;
                        // Recycles the model's source bitmap, since only the tiles are kept after
                        // this point.
                        bitmap.recycle();
                        PictureNineActivity.getHolder(activity).result = null;
                        Iterator<ImageView> it = PictureNineActivity.getImageViews(activity).iterator();
                        while (it.hasNext()) {
                            ImageView imageView = it.next();
                            // Detaching each bitmap from its view before the old tiles are
                            // recycled keeps views from drawing recycled bitmaps.
                            imageView.setImageBitmap(null);
                            imageView.setVisibility(View.GONE);
                        }
                        if (PictureNineActivity.getBitmaps(activity) != null) {
                            Iterator<Bitmap> it2 = PictureNineActivity.getBitmaps(activity).iterator();
                            while (it2.hasNext()) {
                                it2.next().recycle();
                            }
                        }
                        PictureNineActivity.setBitmaps(activity, null);
                        // The list needs at least as many entries as there are result views, or
                        // get throws IndexOutOfBoundsException.
                        int size = PictureNineActivity.getResultViews(activity).size();
                        for (int index = 0; index < size; index++) {
                            ImageView resultView = (ImageView) PictureNineActivity.getResultViews(activity).get(index);
                            resultView.setImageBitmap((Bitmap) list.get(index));
                            resultView.setVisibility(View.VISIBLE);
                        }
                        // The new tiles are stored so that the next result can recycle them.
                        PictureNineActivity.setBitmaps(activity, list);
                        activity.binding.layoutProgress.setVisibility(View.GONE);
                        activity.binding.layoutResult.setVisibility(View.GONE);
                        return;
                    }
                    PictureNineActivity activity = (PictureNineActivity) ((NineGridActivityRef) resultCallback).activity;
                    activity.binding.layoutProgress.setVisibility(View.GONE);
                    activity.binding.layoutResult.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    // Cuts the bitmap into a 3x3 grid of cells separated by gaps.
    @Override // Function
    public Object apply(Object obj) {
        Bitmap originBitmap = (Bitmap) obj;
        NineGridModel model = this.source;
        model.getClass();
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        // Cells are 667/2049 of each side, with 24/2049 gaps. For a width of 2049 this gives cells
        // of 667 and a step of 691, so the third column spans 1382 to 2049. For a width of 1000,
        // integer division gives 325 and a step of 336, ending at 997, which stays inside the
        // bitmap.
        int cellWidth = (width * 667) / 2049;
        int cellHeight = (height * 667) / 2049;
        int stepX = cellWidth + ((width * 24) / 2049);
        int stepY = cellHeight + ((height * 24) / 2049);
        ArrayList arrayList = new ArrayList();
        // Tiles are added row by row, left to right, so index 0 is the top-left tile and index 8
        // the bottom-right.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; 3 > column; column++) {
                arrayList.add(Bitmap.createBitmap(originBitmap, column * stepX, stepY * row, cellWidth, cellHeight));
            }
        }
        return arrayList;
    }
}
