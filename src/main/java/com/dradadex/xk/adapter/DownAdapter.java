/*
 * Shows download tasks from the Aria library in one row type and keeps the list in step with
 * updates. updateState and setProgress replace a row found by task id, insert unknown tasks at the
 * top, and skip cancelled tasks that are no longer listed. Tapping a row opens a dialog whose
 * buttons bindAdapterDialog wires once it is shown, through DialogShowListener type 4. Opening a
 * finished file goes through a media scan, and onMediaScanned launches the resulting content Uri
 * on the main thread.
 */
package com.dradadex.xk.adapter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.dradadex.app.DialogShowListener;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemDownBinding;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ScanCompleteListener;

/**
 * 下载列表：每个任务的文件名、进度和状态；按钮暂停或继续，点条目可打开已下完的文件或删除任务
 */
public class DownAdapter extends BaseAdapter<AbsEntity> {

    public DownAdapter(List<AbsEntity> data) {
        // The data must really be an ArrayList, because any other List fails this cast.
        super((ArrayList<AbsEntity>) data);
    }

    @Override
    public int getItemViewType(int position, AbsEntity item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, AbsEntity item, int position, int viewType, ArrayList<AbsEntity> list) {
        ItemDownBinding b = (ItemDownBinding) binding;
        // Tasks that are not a DownloadEntity show their key instead of a file name.
        b.name.setText(item instanceof DownloadEntity ? ((DownloadEntity) item).getFileName() : item.getKey());
        b.progress.setProgress(item.getPercent());
        b.size.setText(item.getConvertFileSize());
        b.state.setText(stateText(item));
        // Waiting and preparing tasks count as running, so their button pauses them too.
        boolean running = item.getState() == IEntity.STATE_RUNNING || item.getState() == IEntity.STATE_WAIT || item.getState() == IEntity.STATE_PRE;
        // INVISIBLE rather than GONE keeps the button's space in the row for finished tasks.
        b.action.setVisibility(item.getState() == IEntity.STATE_COMPLETE ? View.INVISIBLE : View.VISIBLE);
        b.action.setText(running ? R.string.down_pause : R.string.down_resume);
        // The click uses running as it was at bind time; a changed state arrives through
        // updateState, which rebinds the row.
        b.action.setOnClickListener(v -> {
            if (running) {
                Aria.download(context).load(item.getId()).stop();
            } else {
                Aria.download(context).load(item.getId()).resume();
            }
        });
        b.getRoot().setOnClickListener(v -> showDialog(item));
    }

    private String stateText(AbsEntity item) {
        switch (item.getState()) {
            case IEntity.STATE_COMPLETE:
                return context.getString(R.string.down_complete);
            case IEntity.STATE_RUNNING:
                // A running task shows its current speed instead of a label.
                return item.getConvertSpeed();
            case IEntity.STATE_FAIL:
                return context.getString(R.string.down_fail);
            case IEntity.STATE_STOP:
                return context.getString(R.string.down_stop);
            // Every other state, such as waiting or preparing, reads as waiting.
            default:
                return context.getString(R.string.down_wait);
        }
    }

    private void showDialog(AbsEntity item) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(item instanceof DownloadEntity ? ((DownloadEntity) item).getFileName() : item.getKey())
                .setPositiveButton(R.string.down_open, null)
                .setNegativeButton(R.string.down_delete, null)
                .setNeutralButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, item, 4));
        dialog.show();
    }

    // 找到任务在列表里的位置，刷新那一行
    private int indexOf(AbsEntity entity) {
        for (int i = 0; i < data.size(); i++) {
            // Matching by task id rather than by object lets a fresh entity object for the same
            // task find its row.
            if (data.get(i).getId() == entity.getId()) {
                return i;
            }
        }
        return -1;
    }

    public void updateState(AbsEntity entity) {
        int index = indexOf(entity);
        // A cancelled task that is no longer listed stays out, so a late cancel event does not
        // undo a delete.
        if (index == -1 && entity.getState() == IEntity.STATE_CANCEL) {
            // 已删除的任务不再加回
            return;
        } else if (index == -1) {
            // Unknown tasks go to the top: inserting at 0 shifts the old first row to 1.
            data.add(0, entity);
            notifyItemInserted(0);
        } else {
            // The new entity replaces the old one so that the row binds its latest progress and
            // state.
            data.set(index, entity);
            notifyItemChanged(index);
        }
    }

    public void setProgress(AbsEntity entity) {
        // Progress events take the same path as state changes.
        updateState(entity);
    }

    // 打开：先让媒体库收录文件，收录完用得到的地址打开；删除：取消任务并删掉文件
    public static void bindAdapterDialog(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, DialogInterface dialogInterface) {
        // Called once the dialog is shown, when its buttons exist. Setting a click listener on a
        // button removes its automatic dismiss, so each handler dismisses first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            // Only finished downloads that are DownloadEntity objects with a file path can be
            // opened.
            if (entity.getState() != IEntity.STATE_COMPLETE || !(entity instanceof DownloadEntity)) {
                Toast.makeText(adapter.context, R.string.down_not_complete, Toast.LENGTH_SHORT).show();
                return;
            }
            String path = ((DownloadEntity) entity).getFilePath();
            // The scan result goes to ScanCompleteListener kind 2; onMediaScanned below takes the
            // path and Uri that a scan reports.
            MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null, new ScanCompleteListener(2, adapter));
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            // The task is cancelled first, then its row is dropped if still listed, so the cancel
            // event that follows is ignored by updateState.
            Aria.download(adapter.context).load(entity.getId()).cancel(true);
            int index = adapter.indexOf(entity);
            if (index != -1) {
                adapter.data.remove(index);
                adapter.notifyItemRemoved(index);
            }
        });
    }

    public static void onMediaScanned(DownAdapter adapter, String path, Uri uri) {
        // A failed scan gives no Uri, and nothing is opened.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is taken from the content resolver so that apps matching that kind of file are
        // offered.
        intent.setDataAndType(uri, adapter.context.getContentResolver().getType(uri));
        // Read permission lets the receiving app open the content Uri, and NEW_TASK allows
        // starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // 收录的回调不在主线程
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the type, a message is shown instead of the exception
                // propagating.
                Toast.makeText(adapter.context, R.string.down_no_app, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
