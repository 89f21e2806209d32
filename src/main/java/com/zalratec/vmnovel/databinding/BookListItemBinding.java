/*
 * Binds a row of three books to a FreshRecyclerViewVM.BookGroupItemVM. setViewModel and three
 * observed string fields (header, subtitle, footer) set bits in one dirty mask. executeBindings
 * reads and clears that mask, then updates each group of views only when a bit feeding it is set.
 * The book list and the three click commands are read straight from the view model and are not
 * observed, so they refresh only on a new view model or a full rebind. Covers and names come from
 * the first three list entries, the header is handed to each click binding, the subtitle fills two
 * text views and the footer one.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewVM;

import java.util.List;

import command.ClickCommand;
import image.ImageAdapter;

public class BookListItemBinding extends BookListItemBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // The mDirtyFlags accessed from outside of the binding class must be synchronized
    private long mDirtyFlags = -1L;

    public BookListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BookListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order, so each
        // index must match the tagged view that the base field names. 3 is the number of
        // observed-field slots: header, subtitle and footer.
        super(bindingComponent, root, 3
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
        );
        this.firstBookCoverImage.setTag(null);
        this.secondBookCoverImage.setTag(null);
        this.thirdBookCoverImage.setTag(null);
        this.firstBookLayout.setTag(null);
        this.secondBookLayout.setTag(null);
        this.thirdBookLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstBookSubtitleText.setTag(null);
        this.secondBookFooterText.setTag(null);
        this.thirdBookSubtitleText.setTag(null);
        this.firstBookNameText.setTag(null);
        this.secondBookNameText.setTag(null);
        this.thirdBookNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is the full-rebind bit. It falls inside every mask tested in
            // executeBindings (0x1f, 0x19, 0x18, 0x1a, 0x1c), so the first pass fills all views.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable in this layout; any other id returns false without effect.
        if (2 == variableId) {
            setViewModel((FreshRecyclerViewVM.BookGroupItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FreshRecyclerViewVM.BookGroupItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 8 rather than the field bits because the fields, list and commands must all
            // be re-read from the new view model; bit 8 is in every mask, so every view group is
            // refreshed.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 for the header, 1 for the subtitle, 2 for
        // the footer.
        switch (localFieldId) {
            case 0:
                return onChangeHeader((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFooter((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(ObservableField<String> Header, int fieldId) {
        // Only property id 0, which ObservableField uses for a new value, marks the header bit;
        // the subtitle and footer handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(ObservableField<String> Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask under the lock lets a change that arrives mid-pass set new
        // bits and trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FreshRecyclerViewVM.BookGroupItemVM viewModel = this.viewModel;
        // Initialised here because the footer branch below has no else. When bits 2, 3 and 4 are
        // all clear, the footer is never read and stays null, and the footer text is not touched
        // in that pass.
        String viewModelFooter = null;
        ClickCommand<View> viewModelFirstBookClickCommand;
        ClickCommand<View> viewModelThirdBookClickCommand;
        String viewModelHeader;
        String thirdBookCover;
        String thirdBookName;
        String firstBookName;
        String firstBookCover;
        String secondBookCover;
        String secondBookName;
        String viewModelSubtitle;
        ClickCommand<View> viewModelSecondBookClickCommand;
        // bits 0-2: observed fields, bit 3: view model, bit 4: full rebind
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is bits 0, 3 and 4, so a header change alone also re-reads the three commands,
            // because they are bound together with the header on each book layout.
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> viewModelHeaderField;
                if (viewModel != null) {
                    viewModelFirstBookClickCommand = viewModel.getFirstBookClickCommand();
                    viewModelSecondBookClickCommand = viewModel.getSecondBookClickCommand();
                    viewModelHeaderField = viewModel.getHeader();
                    viewModelThirdBookClickCommand = viewModel.getThirdBookClickCommand();
                } else {
                    viewModelFirstBookClickCommand = null;
                    viewModelHeaderField = null;
                    viewModelThirdBookClickCommand = null;
                    viewModelSecondBookClickCommand = null;
                }
                // Registering before reading moves the slot 0 listener onto the current header
                // field and off a replaced one, so later header changes raise bit 0.
                updateRegistration(0, viewModelHeaderField);
                if (viewModelHeaderField != null) {
                    viewModelHeader = viewModelHeaderField.get();
                } else {
                    viewModelHeader = null;
                }
            } else {
                viewModelFirstBookClickCommand = null;
                viewModelHeader = null;
                viewModelThirdBookClickCommand = null;
                viewModelSecondBookClickCommand = null;
            }
            // 0x18 holds no field bit because the list is a plain List read here. Changing its
            // contents without a new view model or invalidateAll leaves the covers and names as
            // they are.
            if ((dirtyFlags & 0x18L) != 0L) {
                List<Books.Book> viewModelBooks;
                if (viewModel != null) {
                    viewModelBooks = viewModel.getBooks();
                } else {
                    viewModelBooks = null;
                }
                Books.Book thirdBook;
                Books.Book secondBook;
                Books.Book firstBook;
                // A non-null list is read at indexes 0, 1 and 2, so it must hold at least three
                // books; a null list or a null entry yields null names and covers.
                if (viewModelBooks != null) {
                    thirdBook = viewModelBooks.get(2);
                    firstBook = viewModelBooks.get(0);
                    secondBook = viewModelBooks.get(1);
                } else {
                    secondBook = null;
                    thirdBook = null;
                    firstBook = null;
                }
                if (thirdBook != null) {
                    thirdBookCover = thirdBook.book_cover;
                    thirdBookName = thirdBook.book_name;
                } else {
                    thirdBookName = null;
                    thirdBookCover = null;
                }
                if (firstBook != null) {
                    firstBookName = firstBook.book_name;
                    firstBookCover = firstBook.book_cover;
                } else {
                    firstBookName = null;
                    firstBookCover = null;
                }
                if (secondBook != null) {
                    secondBookCover = secondBook.book_cover;
                    secondBookName = secondBook.book_name;
                } else {
                    secondBookCover = null;
                    secondBookName = null;
                }
            } else {
                secondBookCover = null;
                secondBookName = null;
                thirdBookName = null;
                thirdBookCover = null;
                firstBookName = null;
                firstBookCover = null;
            }
            // 0x1a is bits 1, 3 and 4, and 0x1c is bits 2, 3 and 4. A footer-only change gives
            // mask 0x4: it fails 0x19, 0x18 and 0x1a and passes only 0x1c, so only the footer text
            // is set.
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<String> viewModelSubtitleField;
                if (viewModel != null) {
                    viewModelSubtitleField = viewModel.getSubtitle();
                } else {
                    viewModelSubtitleField = null;
                }
                updateRegistration(1, viewModelSubtitleField);
                if (viewModelSubtitleField != null) {
                    viewModelSubtitle = viewModelSubtitleField.get();
                } else {
                    viewModelSubtitle = null;
                }
            } else {
                viewModelSubtitle = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableField<String> viewModelFooterField;
                if (viewModel != null) {
                    viewModelFooterField = viewModel.getFooter();
                } else {
                    viewModelFooterField = null;
                }
                updateRegistration(2, viewModelFooterField);
                if (viewModelFooterField != null) {
                    viewModelFooter = viewModelFooterField.get();
                }
            }
        } else {
            viewModelSecondBookClickCommand = null;
            secondBookCover = null;
            secondBookName = null;
            viewModelFirstBookClickCommand = null;
            viewModelSubtitle = null;
            thirdBookName = null;
            viewModelFooter = null;
            viewModelHeader = null;
            viewModelThirdBookClickCommand = null;
            firstBookCover = null;
            thirdBookCover = null;
            firstBookName = null;
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            ImageAdapter.loadImage(this.firstBookCoverImage, firstBookCover, 0);
            ImageAdapter.loadImage(this.secondBookCoverImage, secondBookCover, 0);
            ImageAdapter.loadImage(this.thirdBookCoverImage, thirdBookCover, 0);
            this.firstBookNameText.setText(firstBookName);
            this.secondBookNameText.setText(secondBookName);
            this.thirdBookNameText.setText(thirdBookName);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // Each book layout gets its own command but the same header string as the last
            // argument.
            ViewBindingAdapter2.onClickCommand(this.firstBookLayout, viewModelFirstBookClickCommand, false, viewModelHeader);
            ViewBindingAdapter2.onClickCommand(this.secondBookLayout, viewModelSecondBookClickCommand, false, viewModelHeader);
            ViewBindingAdapter2.onClickCommand(this.thirdBookLayout, viewModelThirdBookClickCommand, false, viewModelHeader);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // The first and third books show the subtitle while the second shows the footer below;
            // all three read the same view-model fields.
            this.firstBookSubtitleText.setText(viewModelSubtitle);
            this.thirdBookSubtitleText.setText(viewModelSubtitle);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.secondBookFooterText.setText(viewModelFooter);
        }
    }
}
