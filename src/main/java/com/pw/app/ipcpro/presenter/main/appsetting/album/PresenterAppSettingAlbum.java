/*
 * Loads the current user's photos and videos from the device media store and shows them in a
 * three-column grid, grouped under date headers, newest first. A background task builds a flat
 * list of items in which each date header is followed by its files, and the UI thread then swaps
 * that list into the adapter. Edit mode lets the user select single files, whole dates or
 * everything, and delete the selection. Selection is tracked in three places that must stay in
 * step: each item's selected flag, each header's selected count, and the global selectedCount.
 * Tapping a file outside edit mode opens a pager over all files, and a pager result of 1 reloads
 * the album.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import app.click.ThrottleClickListener;
import app.date.DateUtils;
import app.util.ScreenUtils;

import navigation.ActivityNavigator;
import media.MediaItem;
import media.MediaSaver;
import util.AppNameUtils;
import device.DeviceNetUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.base.item.ModelAlbumDate;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumItem;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.app.ipcpro.model.dataadapter.AdapterAlbumItemList;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlbum;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.act.ActivityResultHost;
import resources.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PresenterAppSettingAlbum extends PresenterAndroidBase {

    VhAppSettingAlbum vh;

    private AdapterAlbumItemList adapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled, never
     * replaced. Each file's parentPosition is the index of its header in this list.
     */
    private List<ModelAlbumItem> items;

    /**
     * Number of selected files across every date. It is compared with fileList.size() to decide
     * whether the check-all icon shows.
     */
    private int selectedCount;
    private boolean isEditable;
    /**
     * Holds only files, sorted newest first, with the same objects that appear in items. It is the
     * list handed to the pager and the total for "all selected".
     */
    private List<ModelAlbumFile> fileList = new ArrayList<>();

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vEditLl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                checkEditable();
            }
        });

        // If every file is already selected, this clears all; otherwise it selects all. With no
        // files at all, 0 equals 0, so it takes the clear branch.
        vh.vDeleteCheck.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (selectedCount == fileList.size()) {
                    clearAllCount();
                } else {
                    selectAllCount();
                }
            }
        });

        vh.vDeleteIcon.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener ignores isConfirm. The order matters: delete first, then recompute
                // header indexes shifted by the removals, then toggle edit mode, which leaves it
                // because it is active here.
                AlertConfirmOrCancelDialog.newInstance()
                        .setContentText(mFragmentActivity.getString(R.string.stringDeleteConfirmContent))
                        .setCenterContent(true)
                        .setConfirmText(mFragmentActivity.getString(R.string.stringDelete))
                        .setConfirmListener(isConfirm -> {
                            delete();
                            updateParentPosition();
                            checkEditable();
                        }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Without storage access, the "STORAGE" permission is requested first. Loading starts only
        // once it is granted, and any denial closes the screen.
        if (!DeviceNetUtils.isStorageAccessible()) {
            PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    getFilesProgress();
                }
                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    mFragmentActivity.finish();
                }
            }, "STORAGE");
        } else {
            getFilesProgress();
        }
    }

    private void initView() {
        ((SimpleItemAnimator) vh.vAlbumList.getItemAnimator()).setSupportsChangeAnimations(false);
        items = new ArrayList<>();
        // The adapter reads items directly, so every later change to items must be followed by a
        // notify call to appear on screen.
        adapter = new AdapterAlbumItemList(items, 3);
        adapter.setOnItemClickListener(new OnItemViewClickListener());
        adapter.setOnItemLongClickListener(new OnItemViewLongClickListener());
        vh.vAlbumList.setAdapter(adapter);

        GridLayoutManager mLayoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // date headers take the whole row
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });

        // This is the pixel remainder when the screen width does not split evenly into three
        // columns. For example, a width of 1081 gives 1, and the decoration adds it to the last
        // column's left offset.
        int gapOffset = ScreenUtils.getRealScreenWidth() % 3;
        vh.vAlbumList.addItemDecoration(new SpaceItemDecoration(3, 3, gapOffset));
        vh.vAlbumList.setLayoutManager(mLayoutManager);
    }

    private void checkEditable() {
        if (isEditable) {
            exitEdit();
        } else {
            edit();
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Clears all selections, then refreshes the header rows so their check marks redraw.
     */
    public void exitEdit() {
        isEditable = false;
        vh.vDeleteCheck.setImageResource(R.drawable.drawableCheckNone);
        vh.vEdit.setVisibility(View.VISIBLE);
        vh.vEditText.setVisibility(View.GONE);
        vh.vTitle.setText(mFragmentActivity.getString(R.string.stringAlbumTitle));
        vh.vDelete.setVisibility(View.GONE);
        clearSelected();
        setCheckAllState();
    }

    /**
     * Shows the count bar from the current selectedCount, which is 0 after a prior exitEdit, and
     * redraws the headers.
     */
    private void edit() {
        isEditable = true;
        adapter.setEditable(true);
        vh.vDeleteCheck.setImageResource(R.drawable.drawableCheckNone);
        vh.vEdit.setVisibility(View.GONE);
        vh.vEditText.setVisibility(View.VISIBLE);
        vh.vTitle.setText(mFragmentActivity.getString(R.string.stringEditTitle));
        vh.vDelete.setVisibility(View.VISIBLE);
        updateSelectedCountText(selectedCount);
        setCheckAllState();
    }

    /**
     * Only header rows are redrawn; file rows are refreshed by the selection methods themselves.
     */
    private void setCheckAllState(){
        for (int j = 0;j < items.size(); j++) {
            ModelAlbumItem item = items.get(j);
            if (item instanceof ModelAlbumDate) {
                adapter.notifyItemChanged(j);
            }
        }
    }


    /**
     * Only file rows (view types 2 and 3) react to a tap. In edit mode the tap toggles selection;
     * otherwise it opens the pager. Taps on headers do nothing here.
     */
    private class OnItemViewClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (isEditable) {
                int type = adapter.getItemViewType(position);
                if (type == 2 || type == 3) {
                    changeSelectState(position);
                }
            } else {
                int type = adapter.getItemViewType(position);
                if (type == 2 || type == 3) {
                    enterViewPager(position);
                }
            }
        }
    }

    /**
     * A long press first enters edit mode if needed, then toggles the pressed file, so pressing an
     * already selected file deselects it. Returning true consumes the event so no plain click
     * follows.
     */
    private class OnItemViewLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (!isEditable) {
                edit();
            }
            int type = adapter.getItemViewType(position);
            if (type == 2 || type == 3) {
                changeSelectState(position);
            }
            return true;
        }
    }

    /**
     * Gives file cells spacing that depends on their column within their own date group, because
     * each header starts a new row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int column;
        private int remainder;

        public SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int type = adapter.getItemViewType(pos);
            if (type == 2 || type == 3) {
                // newPos is the file's offset from its header, so the first file after a header is
                // 1. index is the column from 1 to column: with 3 columns, newPos 3 gives 3 and
                // newPos 4 gives 1.
                int newPos = pos - ((ModelAlbumFile) items.get(pos)).getParentPosition();
                int index = newPos % column == 0 ? column : newPos % column; //当前列数
                int radius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.attrItemPadding);
                // With space 3 and column 3, gap is 1. Column 1 gets left 0 and right 2, column 2
                // gets 1 and 1, and column 3 gets 2 (plus remainder) and 0; the theme padding is
                // then added on each side.
                int gap = space / column;
                if (remainder > 0 && index == column) {
                    outRect.left = gap * (index - 1) + remainder;
                } else {
                    outRect.left = gap * (index - 1);
                }
                outRect.left += radius;
                outRect.top += radius;
                outRect.right = gap * (column - index) + radius;
                outRect.bottom = space + radius;
            }
        }
    }

    /**
     * The position must be a file row whose parentPosition indexes its header. A header becomes
     * selected when its count reaches its file count, and it is unselected on the first deselect.
     * For example, with 2 of 3 files selected, selecting the third makes the count 3, which equals
     * the size, so the header is marked and redrawn.
     */
    private void changeSelectState(int position) {
        ModelAlbumItem selectedModelAlbumFile = items.get(position);
        ModelAlbumFile modelAlbumFile = ((ModelAlbumFile) selectedModelAlbumFile);
        int parentPosition = modelAlbumFile.getParentPosition();
        ModelAlbumDate modelAlbumDate = ((ModelAlbumDate) items.get(parentPosition));
        if (modelAlbumFile.isSelected()) {
            modelAlbumFile.setSelected(false);
            --selectedCount;
            modelAlbumDate.setSelectedCount(modelAlbumDate.getSelectedCount() - 1);
            if (modelAlbumDate.isSelected()) {
                modelAlbumDate.setSelected(false);
                adapter.notifyItemChanged(modelAlbumDate.getPosition());
            }
        } else {
            modelAlbumFile.setSelected(true);
            ++selectedCount;
            modelAlbumDate.setSelectedCount(modelAlbumDate.getSelectedCount() + 1);
            if (modelAlbumDate.getSelectedCount() == modelAlbumDate.getFiles().size()) {
                modelAlbumDate.setSelected(true);
                adapter.notifyItemChanged(modelAlbumDate.getPosition());
            }
        }
        updateSelectedCountText(selectedCount);
        adapter.notifyItemChanged(position);
    }


    /**
     * The count is rebuilt from zero and counts every file, including ones already selected. Only
     * files that change are redrawn, while every header is marked full and redrawn.
     */
    private void selectAllCount() {
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem modelAlbumItem = items.get(i);
            if (modelAlbumItem instanceof ModelAlbumFile) {
                ModelAlbumFile file = ((ModelAlbumFile) modelAlbumItem);
                if (!file.isSelected()) {
                    file.setSelected(true);
                    adapter.notifyItemChanged(i);
                }
                ++selectedCount;
            } else if (modelAlbumItem instanceof ModelAlbumDate) {
                ModelAlbumDate date = (ModelAlbumDate) modelAlbumItem;
                date.setSelected(true);
                date.setSelectedCount(date.getFiles().size());
                adapter.notifyItemChanged(i);
            }
        }
        updateSelectedCountText(selectedCount);
        vh.vDeleteCheck.setImageResource(R.drawable.drawableCheckAll);
    }

    /**
     * Files already unselected are left alone and not redrawn. Every header is reset to zero and
     * redrawn.
     */
    private void clearAllCount() {
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem modelAlbumItem = items.get(i);
            if (modelAlbumItem instanceof ModelAlbumFile) {
                ModelAlbumFile file = ((ModelAlbumFile) modelAlbumItem);
                if (file.isSelected()) {
                    file.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            } else if (modelAlbumItem instanceof ModelAlbumDate) {
                ModelAlbumDate date = (ModelAlbumDate) modelAlbumItem;
                date.setSelected(false);
                date.setSelectedCount(0);
                adapter.notifyItemChanged(i);
            }
        }
        updateSelectedCountText(selectedCount);
        vh.vDeleteCheck.setImageResource(R.drawable.drawableCheckNone);
    }

    /**
     * Header counts are reset even for headers that were not selected. The check-all icon is left
     * to updateSelectedCountText, which shows "all" when there are no files, because 0 equals 0.
     */
    private void clearSelected() {
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem modelAlbumItem = items.get(i);
            if (modelAlbumItem instanceof ModelAlbumDate) {
                ((ModelAlbumDate) modelAlbumItem).setSelectedCount(0);
            }
            if (modelAlbumItem.isSelected()) {
                modelAlbumItem.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        updateSelectedCountText(selectedCount);
    }

    /**
     * The highlight span starts at the first '%' in the unformatted string and covers as many
     * characters as the number has digits, e.g. 12 covers 2. This is only correct when nothing
     * before that '%' changes length during formatting.
     */
    private void updateSelectedCountText(int selectedCount) {
        SpannableStringBuilder builder;
        String content = mFragmentActivity.getString(R.string.stringSelectedCountFormat);
        String value = String.format(content, selectedCount);
        builder = new SpannableStringBuilder(value);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(mFragmentActivity, R.color.colorHighlight));
        int index = content.indexOf("%");
        builder.setSpan(blueSpan, index, index + String.valueOf(selectedCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        vh.vSelectCount.setText(builder);
        if (selectedCount == fileList.size()) {
            vh.vDeleteCheck.setImageResource(R.drawable.drawableCheckAll);
        } else {
            vh.vDeleteCheck.setImageResource(R.drawable.drawableCheckNone);
        }
        // With nothing selected, the delete icon is disabled and tinted gray; any selection
        // re-enables it and removes the tint.
        if (selectedCount != 0) {
            vh.vDeleteIcon.setEnabled(true);
            vh.vDeleteIcon.clearColorFilter();
        } else {
            vh.vDeleteIcon.setEnabled(false);
            vh.vDeleteIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The loop walks backwards so that removing index i does not shift items not yet visited.
     * Headers are removed only when selected, which happens only when all their files are
     * selected. Files with an image URI are deleted from the media store by id and MIME type.
     * Header positions and parentPosition stay stale until updateParentPosition runs.
     */
    private void delete() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ModelAlbumItem modelAlbumItem = items.get(i);
            if (modelAlbumItem.isSelected()) {
                if (modelAlbumItem instanceof ModelAlbumFile) {
                    ModelAlbumFile modelAlbumFile = (ModelAlbumFile) modelAlbumItem;
                    if (modelAlbumFile.getImgUri() != null) {
                        MediaSaver.deleteMedia(mFragmentActivity, modelAlbumFile.getId(), modelAlbumFile.getMimeType());
                    }
                    fileList.remove(modelAlbumItem);
                }
                items.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A single pass works because each header comes before its files: the header stores its own
     * index and the files after it take that index. For example, [H, f, f, H, f] gives the second
     * header 3 and its file parentPosition 3.
     */
    private void updateParentPosition() {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                position = i;
                ((ModelAlbumDate) items.get(position)).setPosition(position);
            } else {
                ((ModelAlbumFile) items.get(i)).setParentPosition(position);
            }
        }
        if (fileList.isEmpty()) {
            vh.vEmptyPhoto.setVisibility(View.VISIBLE);
        } else {
            vh.vEmptyPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * The file's index in fileList is found by equals and defaults to 0 if it is not found. This
     * works because items and fileList hold the same file objects.
     */
    private void enterViewPager(int position) {
        ModelAlbumItem item = items.get(position);
        int newPosition = 0;
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).equals(item)) {
                newPosition = i;
                break;
            }
        }
        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAlbumViewpager.class);
        intent.putExtra("currentPosition", newPosition);
        intent.putExtra("albumFiles", (ArrayList) fileList);
        ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, (requestCode, resultCode, data) -> {
            if (resultCode == 1) {
                getFilesProgress();
            }
        });
    }

    /**
     * The tip dialog is closed from the worker thread after both UI posts are queued.
     */
    private void getFilesProgress() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("GetAlbum", new Runnable() {
            @Override
            public void run() {
                getFiles();
                // Both posts come from the same worker thread, so they run in order: getFiles'
                // swap of items runs before this notify.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * This runs on the worker thread, including the clear and refill of fileList. Only images and
     * videos are kept, from the path "<app name>/<user name>/".
     */
    private void getFiles() {
        fileList.clear();
        String queryPath = String.format("%s/%s/",
                AppNameUtils.getAppName(mFragmentActivity),
                AppClient.getInstance().getUserName());
        List<MediaItem> mediaItems = MediaSaver.queryMedia(mFragmentActivity, queryPath);
        for (MediaItem mediaItem : mediaItems) {
            if (mediaItem.isImage()) {
                ModelAlbumFile modelAlbumFile = new ModelAlbumImage(mediaItem.getUri());
                modelAlbumFile.setTime(mediaItem.getTime());
                modelAlbumFile.setId(mediaItem.getId());
                modelAlbumFile.setMimeType(mediaItem.getMimeType());
                fileList.add(modelAlbumFile);
            }else if(mediaItem.isVideo()){
                ModelAlbumFile modelAlbumFile = new ModelAlbumVideo(mediaItem.getUri());
                modelAlbumFile.setTime(mediaItem.getTime());
                modelAlbumFile.setId(mediaItem.getId());
                modelAlbumFile.setMimeType(mediaItem.getMimeType());
                fileList.add(modelAlbumFile);
            }
        }
        // Sorts by time, newest first. The sort is stable, so files with equal times keep their
        // query order.
        Collections.sort(fileList, new Comparator<ModelAlbumFile>() {
            @Override
            public int compare(ModelAlbumFile o1, ModelAlbumFile o2) {
                if (o1.getTime() < o2.getTime()) {
                    return 1;
                } else if (o1.getTime() > o2.getTime()) {
                    return -1;
                }
                return 0;
            }
        });

        List<ModelAlbumItem> newItems = new ArrayList<>();
        // Files with the same date label are contiguous after the sort, so a new header starts
        // only when the label changes. For example, two files on day A and one on day B give
        // [H(0), f, f, H(3), f], where the first two files store parentPosition 0 and the last
        // stores 3.
        if (fileList.size() > 0) {
            ModelAlbumFile first = fileList.get(0);
            String label = DateUtils.formatDateMillis(first.getTime());
            // newItems.size() before the add equals the header's index, which files then store as
            // their parentPosition.
            ModelAlbumDate modelAlbumDate = new ModelAlbumDate(newItems.size(), label, new ArrayList<>());
            modelAlbumDate.getFiles().add(first);
            first.setParentPosition(modelAlbumDate.getPosition());
            newItems.add(modelAlbumDate);
            newItems.add(first);
            for (int i = 1; i < fileList.size(); i++) {
                ModelAlbumFile modelAlbumFile = fileList.get(i);
                String nextLabel = DateUtils.formatDateMillis(modelAlbumFile.getTime());
                if (!nextLabel.equals(label)) {
                    // newItems.size() before the add becomes this header's index, as for the first
                    // header.
                    modelAlbumDate = new ModelAlbumDate(newItems.size(), nextLabel, new ArrayList<>());
                    newItems.add(modelAlbumDate);
                    label = nextLabel;
                }
                modelAlbumDate.getFiles().add(modelAlbumFile);
                modelAlbumFile.setParentPosition(modelAlbumDate.getPosition());
                newItems.add(modelAlbumFile);
            }
        }

        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem modelAlbumItem = items.get(i);
            if (modelAlbumItem instanceof ModelAlbumDate) {
            }
        }

        // items is changed only on the UI thread, where the adapter reads it.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.clear();
                items.addAll(newItems);
                if (!fileList.isEmpty()) {
                    vh.vEmptyPhoto.setVisibility(View.GONE);
                } else {
                    vh.vEmptyPhoto.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
