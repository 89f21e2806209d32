/*
 * Binds the player detail screen. A PlayerDetailVM.PlayerDetailState supplies the book, the title
 * and the click and view commands, and the PlayerDetailVM it exposes supplies chapter, duration
 * and progress text. Five ObservableFields are watched as local fields 0 to 4, and each change
 * sets its own bit in mDirtyFlags. executeBindings fetches only the values whose mask matches the
 * pending bits, renews the registrations it touched, and writes only the matching views. A
 * progress change thus rewrites one text view, while a new state object rewrites them all.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.detail.PlayerDetailVM;
import com.zalratec.vmnovel.ui.commonViews.PlayerDragView;

public class PlayerDetailBinding extends PlayerDetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView ivPrev;
    @NonNull
    private final ImageView ivPlay;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final ImageView ivNext;
    @NonNull
    private final ImageView ivCollect;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvTime;
    @NonNull
    private final TextView tvDuration;
    @NonNull
    private final TextView tvProgress;
    @NonNull
    private final TextView tvSpeed;
    @NonNull
    private final ImageView ivCover;
    @NonNull
    private final TextView tvBookName;
    @NonNull
    private final TextView tvAuthor;
    @NonNull
    private final TextView tvChapter;
    @NonNull
    private final TextView tvSource;
    @NonNull
    private final PlayerDragView dragView;
    @NonNull
    private final ImageView ivPause;
    @NonNull
    private final ImageView ivClose;
    // Bits 0-4: observed fields, bit 5: view model variable, bit 6: full rebind.
    private long mDirtyFlags;

    public PlayerDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 19 slots from the layout's tagged views. With no untagged ids, each
        // view the constructor casts must sit at its slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PlayerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five tells the base class how many observable fields this binding can register, matching
        // local ids 0 to 4.
        super(bindingComponent, root, 5);
        // Starts with every bit set; the invalidateAll call at the end replaces that with the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.ivPrev = (ImageView) bindings[1];
        this.ivPrev.setTag((Object) null);
        // Slot numbers do not follow declaration order: ivPrev is slot 1 but ivPlay is slot 10,
        // and slots 2 to 9 hold the cover, book details, drag view, pause and close. Each cast
        // must keep its own index.
        this.ivPlay = (ImageView) bindings[10];
        this.ivPlay.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[11];
        this.progressBar.setTag((Object) null);
        this.ivNext = (ImageView) bindings[12];
        this.ivNext.setTag((Object) null);
        this.ivCollect = (ImageView) bindings[13];
        this.ivCollect.setTag((Object) null);
        this.tvTitle = (TextView) bindings[14];
        this.tvTitle.setTag((Object) null);
        this.tvTime = (TextView) bindings[15];
        this.tvTime.setTag((Object) null);
        this.tvDuration = (TextView) bindings[16];
        this.tvDuration.setTag((Object) null);
        this.tvProgress = (TextView) bindings[17];
        this.tvProgress.setTag((Object) null);
        this.tvSpeed = (TextView) bindings[18];
        this.tvSpeed.setTag((Object) null);
        this.ivCover = (ImageView) bindings[2];
        this.ivCover.setTag((Object) null);
        this.tvBookName = (TextView) bindings[3];
        this.tvBookName.setTag((Object) null);
        this.tvAuthor = (TextView) bindings[4];
        this.tvAuthor.setTag((Object) null);
        this.tvChapter = (TextView) bindings[5];
        this.tvChapter.setTag((Object) null);
        this.tvSource = (TextView) bindings[6];
        this.tvSource.setTag((Object) null);
        this.dragView = (PlayerDragView) bindings[7];
        this.dragView.setTag((Object) null);
        this.ivPause = (ImageView) bindings[8];
        this.ivPause.setTag((Object) null);
        this.ivClose = (ImageView) bindings[9];
        this.ivClose.setTag((Object) null);
        // Marks the root as belonging to this binding before the first rebind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 6 alone matches every mask in executeBindings, because each mask there includes
            // 96.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is handled. Another id returns false, and a value of the wrong type
        // fails the cast.
        if (2 == variableId) {
            setViewModel((PlayerDetailVM.PlayerDetailState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlayerDetailVM.PlayerDetailState viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 5 is also in every mask, so a new state object makes executeBindings refetch
            // everything and move all five registrations to the new object's fields.
            this.mDirtyFlags |= 32L;
        }
        // Notifies property 2 before the rebind is queued; the rebind itself runs later.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is the title, 1 the
        // chapter text, 2 the book, 3 the duration text and 4 the progress text. Each handler only
        // sets bit N for local id N.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelChapter((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelBook((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelAuthor((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelProgress((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ObservableField, int fieldId) {
        // ObservableField sends field id 0 on set(). Any other id is ignored and returns false, so
        // no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 reaches mask 97, which rebinds all eleven click commands because each takes
            // the title text as an argument.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelChapter(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is in masks 98 and 122, so a chapter text change refetches and rewrites
            // tvChapter only.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeViewModelBook(ObservableField<Books.Book> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 falls in mask 100. A new book rewrites the cover, book name and author
            // together, since tvAuthor reads the book's author_name.
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeViewModelAuthor(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 3 is the duration text registered in executeBindings, so bit 3 reaches
            // mask 104 and rewrites tvDuration.
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeViewModelProgress(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 reaches mask 112 only, which rewrites tvProgress.
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock. A field set while views are being written sets
        // a new bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlayerDetailVM.PlayerDetailState viewModel = this.mViewModel;
        String viewModelTvChapterGet;
        String viewModelTvDurationGet;
        String viewModelTvProgressGet;
        command.BindingCommand<View> viewModelGetClickPrev;
        command.BindingCommand<View> viewModelGetOnClickTime;
        command.BindingCommand<View> viewModelGetClickDuration;
        String viewModelTvTitleGet;
        String viewModelBookGetBookCover;
        String viewModelBookGetBookName;
        String viewModelTvAuthorGet;
        command.BindingCommand<View> viewModelGetClickClose;
        command.BindingCommand<View> viewModelGetOnClickTitle;
        command.BindingCommand<View> viewModelGetClickSource;
        command.BindingCommand<View> viewModelGetClickSpeed;
        command.BindingCommand<View> viewModelGetClickPlay;
        command.BindingCommand<View> viewModelGetClickProgress;
        command.BindingCommand<View> viewModelGetClickNext;
        command.BindingCommand<View> viewModelDragViewCommand;
        command.BindingCommand<Object> viewModelGetClickCollect;
        command.BindingCommand<Object> viewModelGetClickPause;
        command.BindingCommand<View> viewModelProgressBarCommand;
        command.BindingCommand<View> viewModelTimeViewCommand;
        command.BindingCommand<View> viewModelPlayViewCommand;
        // 127 is bits 0 to 6; with none set, every value stays null and nothing is written.
        if ((127 & dirtyFlags) != 0) {
            // 122 is bits 1, 3, 4, 5 and 6, the bits of the three texts that come from
            // PlayerDetailVM. The nested object is fetched only when one of them is pending.
            if ((122 & dirtyFlags) != 0) {
                PlayerDetailVM playerDetailVM = viewModel != null ? viewModel.getPlayerDetailVM() : null;
                // 98 is bit 1 plus 96, so the chapter text is read on its own change or on a
                // rebind of the whole state.
                if ((98 & dirtyFlags) != 0) {
                    ObservableField<String> viewModelChapterText = playerDetailVM != null ? playerDetailVM.getChapterText() : null;
                    // Registers local field 1 on the current chapter field; a null field drops the
                    // earlier registration.
                    updateRegistration(1, viewModelChapterText);
                    if (viewModelChapterText != null) {
                        viewModelTvChapterGet = viewModelChapterText.get();
                    } else {
                        viewModelTvChapterGet = null;
                    }
                } else {
                    viewModelTvChapterGet = null;
                }
                if ((104 & dirtyFlags) != 0) {
                    ObservableField<String> viewModelDurationText = playerDetailVM != null ? playerDetailVM.getDurationText() : null;
                    // Duration text is watched as local field 3, matching mask 104, which is bit 3
                    // plus 96.
                    updateRegistration(3, viewModelDurationText);
                    if (viewModelDurationText != null) {
                        viewModelTvDurationGet = viewModelDurationText.get();
                    } else {
                        viewModelTvDurationGet = null;
                    }
                } else {
                    viewModelTvDurationGet = null;
                }
                if ((112 & dirtyFlags) != 0) {
                    ObservableField<String> viewModelProgressText = playerDetailVM != null ? playerDetailVM.getProgressText() : null;
                    // Progress text is watched as local field 4; mask 112 is bit 4 plus 96.
                    updateRegistration(4, viewModelProgressText);
                    if (viewModelProgressText != null) {
                        viewModelTvProgressGet = viewModelProgressText.get();
                    } else {
                        viewModelTvProgressGet = null;
                    }
                } else {
                    viewModelTvProgressGet = null;
                }
            } else {
                // Locals only: with none of these bits set, masks 98, 104 and 112 below also fail,
                // so these texts are not written.
                viewModelTvProgressGet = null;
                viewModelTvChapterGet = null;
                viewModelTvDurationGet = null;
            }
            // 97 is bit 0 plus 96. The title field and the click commands are read together
            // because every command below is bound with the title text.
            if ((97 & dirtyFlags) != 0) {
                ObservableField<String> viewModelTvTitle;
                if (viewModel != null) {
                    viewModelGetClickPrev = viewModel.getClickPrev();
                    viewModelGetOnClickTime = viewModel.getOnClickTime();
                    viewModelGetClickClose = viewModel.getClickClose();
                    viewModelTvTitle = viewModel.getTvTitle();
                    viewModelGetClickDuration = viewModel.getClickDuration();
                    viewModelGetOnClickTitle = viewModel.getOnClickTitle();
                    viewModelGetClickSource = viewModel.getClickSource();
                    viewModelGetClickSpeed = viewModel.getClickSpeed();
                    viewModelGetClickPlay = viewModel.getClickPlay();
                    viewModelGetClickProgress = viewModel.getClickProgress();
                    viewModelGetClickNext = viewModel.getClickNext();
                } else {
                    viewModelTvTitle = null;
                    viewModelGetClickDuration = null;
                    viewModelGetClickPrev = null;
                    viewModelGetOnClickTime = null;
                    viewModelGetClickClose = null;
                    viewModelGetOnClickTitle = null;
                    viewModelGetClickSource = null;
                    viewModelGetClickSpeed = null;
                    viewModelGetClickPlay = null;
                    viewModelGetClickProgress = null;
                    viewModelGetClickNext = null;
                }
                // Local field 0 follows the title field of the current state; null removes the old
                // registration.
                updateRegistration(0, viewModelTvTitle);
                if (viewModelTvTitle != null) {
                    viewModelTvTitleGet = viewModelTvTitle.get();
                } else {
                    viewModelTvTitleGet = null;
                }
            } else {
                viewModelTvTitleGet = null;
                viewModelGetClickDuration = null;
                viewModelGetClickPrev = null;
                viewModelGetOnClickTime = null;
                viewModelGetClickClose = null;
                viewModelGetOnClickTitle = null;
                viewModelGetClickSource = null;
                viewModelGetClickSpeed = null;
                viewModelGetClickPlay = null;
                viewModelGetClickProgress = null;
                viewModelGetClickNext = null;
            }
            // 96 covers only setViewModel and invalidateAll, so no field change refetches these
            // commands. A null state yields null commands, and they are applied as null.
            if ((96 & dirtyFlags) != 0 && viewModel != null) {
                viewModelDragViewCommand = viewModel.getDragViewCommand();
                viewModelGetClickCollect = viewModel.getClickCollect();
                viewModelGetClickPause = viewModel.getClickPause();
                viewModelProgressBarCommand = viewModel.getProgressBarCommand();
                viewModelTimeViewCommand = viewModel.getTimeViewCommand();
                viewModelPlayViewCommand = viewModel.getPlayViewCommand();
            } else {
                viewModelDragViewCommand = null;
                viewModelGetClickCollect = null;
                viewModelGetClickPause = null;
                viewModelProgressBarCommand = null;
                viewModelTimeViewCommand = null;
                viewModelPlayViewCommand = null;
            }
            // 100 is bit 2 plus 96: the book field is re-registered as local field 2, and its
            // cover, name and author are read.
            if ((dirtyFlags & 100) != 0) {
                ObservableField<Books.Book> viewModelBook = viewModel != null ? viewModel.getBook() : null;
                updateRegistration(2, viewModelBook);
                Books.Book viewModelBookGet;
                if (viewModelBook != null) {
                    viewModelBookGet = viewModelBook.get();
                } else {
                    viewModelBookGet = null;
                }
                // A field holding no book empties the cover, book name and author in the same way
                // as a missing field.
                if (viewModelBookGet != null) {
                    viewModelBookGetBookCover = viewModelBookGet.book_cover;
                    viewModelBookGetBookName = viewModelBookGet.book_name;
                    viewModelTvAuthorGet = viewModelBookGet.author_name;
                } else {
                    viewModelTvAuthorGet = null;
                    viewModelBookGetBookCover = null;
                    viewModelBookGetBookName = null;
                }
            } else {
                viewModelTvAuthorGet = null;
                viewModelBookGetBookCover = null;
                viewModelBookGetBookName = null;
            }
        } else {
            // Locals only; with no bit set, nothing below runs.
            viewModelTvAuthorGet = null;
            viewModelTvProgressGet = null;
            viewModelBookGetBookCover = null;
            viewModelTvTitleGet = null;
            viewModelGetClickDuration = null;
            viewModelTvChapterGet = null;
            viewModelTvDurationGet = null;
            viewModelGetClickPrev = null;
            viewModelGetOnClickTime = null;
            viewModelBookGetBookName = null;
            viewModelGetClickClose = null;
            viewModelGetOnClickTitle = null;
            viewModelGetClickSource = null;
            viewModelGetClickSpeed = null;
            viewModelGetClickPlay = null;
            viewModelGetClickProgress = null;
            viewModelGetClickNext = null;
            viewModelDragViewCommand = null;
            viewModelGetClickCollect = null;
            viewModelGetClickPause = null;
            viewModelProgressBarCommand = null;
            viewModelTimeViewCommand = null;
            viewModelPlayViewCommand = null;
        }
        // Example: setting the title field leaves mDirtyFlags at 1, and 1 & 97 is 1. All eleven
        // click commands are rebound with the new title, while masks 96, 104, 112, 100 and 98 all
        // give 0.
        if ((dirtyFlags & 97) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivPrev, viewModelGetClickPrev, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivPlay, viewModelGetClickPlay, true, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivNext, viewModelGetClickNext, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvTitle, viewModelGetOnClickTitle, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvTime, viewModelGetOnClickTime, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvDuration, viewModelGetClickDuration, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvProgress, viewModelGetClickProgress, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvSpeed, viewModelGetClickSpeed, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvChapter, viewModelGetOnClickTitle, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.tvSource, viewModelGetClickSource, false, viewModelTvTitleGet);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivClose, viewModelGetClickClose, false, viewModelTvTitleGet);
        }
        if ((dirtyFlags & 96) != 0) {
            // Runs only after setViewModel or invalidateAll. ivPlay and tvTime also got click
            // commands above, so each carries both a click and a view binding.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.ivPlay, viewModelPlayViewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.progressBar, viewModelProgressBarCommand);
            // ivCollect and ivPause use the Object-typed commands and pass no title.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivCollect, viewModelGetClickCollect, true, (String) null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.tvTime, viewModelTimeViewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.dragView, viewModelDragViewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.ivPause, viewModelGetClickPause, true, (String) null);
        }
        if ((dirtyFlags & 104) != 0) {
            TextViewBindingAdapter.setText(this.tvDuration, viewModelTvDurationGet);
        }
        // Example: progress text set() calls onFieldChange(4, field, 0), which sets 16. Then 16 &
        // 122 fetches PlayerDetailVM, 16 & 112 reads the text, and tvProgress alone is rewritten.
        if ((dirtyFlags & 112) != 0) {
            TextViewBindingAdapter.setText(this.tvProgress, viewModelTvProgressGet);
        }
        if ((dirtyFlags & 100) != 0) {
            image.ImageBindingAdapter.loadImage(this.ivCover, viewModelBookGetBookCover, 0);
            TextViewBindingAdapter.setText(this.tvBookName, viewModelBookGetBookName);
            TextViewBindingAdapter.setText(this.tvAuthor, viewModelTvAuthorGet);
        }
        if ((dirtyFlags & 98) != 0) {
            TextViewBindingAdapter.setText(this.tvChapter, viewModelTvChapterGet);
        }
    }

    static {
        // Static initializers run when the class is initialized, so both are null before any
        // constructor reads them. A null sViewsWithIds means every view is found through its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
