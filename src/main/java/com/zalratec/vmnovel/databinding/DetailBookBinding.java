/*
 * Binds a book-detail header layout to a DetailViewModel.BookInfoItem kept in the inherited header
 * field. It writes the book's cover, strings, rating and three text fields into inherited views
 * and attaches three click commands. setHeader, or a change in one of five ObservableFields, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock, re-reads only the model parts the bits cover, and updates only the views that
 * depend on them. Each field is registered again under its own local id (0 to 4) on every read, so
 * onFieldChange can turn a later change back into its bit.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

import command.BindingCommand;
import image.ImageTextAdapter;

public class DetailBookBinding extends DetailHeaderBinding  {

    /**
     * No included layouts are declared, so mapBindings gathers only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions; they take array slots 10 to 13, after the
     * slots filled from the layout's binding markers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView, 10);
        sViewsWithIds.put(R.id.view_divider_1, 11);
        sViewsWithIds.put(R.id.divider2, 12);
        sViewsWithIds.put(R.id.ll_status, 13);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvStatus;

    /**
     * mapBindings walks root and fills a 14-slot array (indices 0 to 13), one slot per indexed
     * view, which the private constructor then unpacks into fields.
     */
    public DetailBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 tells the superclass how many observable fields this binding may track, which matches
     * local ids 0 to 4 in onFieldChange.
     */
    private DetailBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (CardView) bindings[10]
            , (View) bindings[12]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[13]
            , (RatingBar) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (View) bindings[11]
            );
        // Each bound view's tag is cleared once the view has been mapped, so the layout's binding
        // markers do not stay on the views.
        this.coverImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStatus = (TextView) bindings[9];
        this.tvStatus.setTag(null);
        this.ratingBar.setTag(null);
        this.titleText.setTag(null);
        this.authorText.setTag(null);
        this.statusText.setTag(null);
        this.wordCountText.setTag(null);
        this.categoryText.setTag(null);
        this.updateTimeText.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: no field sets 0x40, and every mask in executeBindings includes
        // it, so the next pass refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; bits stay set until executeBindings takes and clears
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled. Any other id leaves state unchanged and returns false, so
        // the caller can tell the value was not applied.
        if (2 == variableId) {
            setHeader((DetailViewModel.BookInfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable DetailViewModel.BookInfoItem header) {
        // Bit 0x20 marks the header itself as replaced; every block in executeBindings tests it,
        // so a new header re-reads all five fields and all three commands.
        this.header = header;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 book, 1
        // author, 2 rating, 3 bookState, 4 chapter. The return value says whether the change needs
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBookField((ObservableField<Books.Book>) object, fieldId);
            case 1 :
                return onChangeAuthorField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeRatingField((ObservableField<Float>) object, fieldId);
            case 3 :
                return onChangeBookStateField((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeChapterField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBookField(ObservableField<Books.Book> BookField, int fieldId) {
        // fieldId 0 is the id BaseObservable.notifyChange sends when ObservableField.set replaces
        // the value; only that id sets bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthorField(ObservableField<String> AuthorField, int fieldId) {
        // The same rule applies to the author field, which records bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRatingField(ObservableField<Float> RatingField, int fieldId) {
        // The rating field records bit 0x4 and is read later through safeUnbox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookStateField(ObservableField<String> BookStateField, int fieldId) {
        // The bookState field records bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChapterField(ObservableField<String> ChapterField, int fieldId) {
        // The chapter field records bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a field change that arrives while views are being
        // updated sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String headerAuthorGetJavaLangString = null;
        String headerBookBookCover = null;
        String headerBookBookName = null;
        DetailViewModel.BookInfoItem header = this.header;
        String headerBookStateGetJavaLangString = null;
        BindingCommand<Object> headerCatalogCommand = null;
        BindingCommand<Object> headerMoreCommand = null;
        BindingCommand<Object> headerPrevPageCommand = null;
        ObservableField<Books.Book> headerBook = null;
        String headerBookBookBrief = null;
        String headerBookAuthorName = null;
        ObservableField<String> headerAuthor = null;
        float headerRatingGetFloat = 0f;
        ObservableField<Float> headerRating = null;
        ObservableField<String> headerBookState = null;
        ObservableField<String> headerChapter = null;
        String headerChapterGetJavaLangString = null;
        Books.Book headerBookGet = null;

        // 0x7f covers every bit: 0x1 book, 0x2 author, 0x4 rating, 0x8 bookState, 0x10 chapter,
        // 0x20 header, 0x40 full invalidate. With none of them set there is nothing to read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means the book field changed, the header was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (header != null) {
                        // read header.book
                        headerBook = header.getBookField();
                    }


                    // Registering even a null field drops the listener on the previous header's
                    // field, so a replaced or cleared header stops causing rebinds.
                    updateRegistration(0, headerBook);



                    if (headerBook != null) {
                        // read header.book.get()
                        headerBookGet = headerBook.get();
                    }


                    // A null header, field or book leaves all four strings null, and those nulls
                    // are passed on to the cover image and the text views.
                    if (headerBookGet != null) {
                        // read header.book.get().book_cover
                        headerBookBookCover = headerBookGet.book_cover;
                        // read header.book.get().book_brief
                        headerBookBookBrief = headerBookGet.book_brief;
                        // read header.book.get().author_name
                        headerBookAuthorName = headerBookGet.author_name;
                        // read header.book.get().book_name
                        headerBookBookName = headerBookGet.book_name;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (header != null) {
                        // read header.author
                        headerAuthor = header.getCategoryInfo();
                    }


                    updateRegistration(1, headerAuthor);



                    if (headerAuthor != null) {
                        // read header.author.get()
                        headerAuthorGetJavaLangString = headerAuthor.get();
                    }
            }
            // Example: after only the rating field changes, dirtyFlags is 0x4. The 0x61 and 0x62
            // tests fail and 0x64 passes, so only the rating is re-read and only the rating bar is
            // updated.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (header != null) {
                        // read header.rating
                        headerRating = header.getRating();
                    }


                    updateRegistration(2, headerRating);



                    // read header.rating.get(), a missing value counts as 0
                    headerRatingGetFloat = ViewDataBinding.safeUnbox(headerRating != null ? headerRating.get() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (header != null) {
                        // read header.bookState
                        headerBookState = header.getStatusText();
                    }


                    updateRegistration(3, headerBookState);



                    if (headerBookState != null) {
                        // read header.bookState.get()
                        headerBookStateGetJavaLangString = headerBookState.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (header != null) {
                        // read header.chapter
                        headerChapter = header.getUpdateText();
                    }


                    updateRegistration(4, headerChapter);



                    if (headerChapter != null) {
                        // read header.chapter.get()
                        headerChapterGetJavaLangString = headerChapter.get();
                    }
            }
            // Commands are read only when the header is replaced or everything is invalidated
            // (0x60), because they are not registered for change notification.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (header != null) {
                        // read header.moreCommand
                        headerMoreCommand = header.getRefreshCommand();
                        // read header.prevPageCommand
                        headerPrevPageCommand = header.getOpenPrevPageCommand();
                        // read header.catalogCommand
                        headerCatalogCommand = header.getCatalogCommand();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // R.drawable.bg_book_normal is the third argument to loadImageFallback. titleText
            // receives the book's author_name, statusText its book_brief and wordCountText its
            // book_name.
            ImageTextAdapter.loadImageFallback(this.coverImage, headerBookBookCover, R.drawable.bg_book_normal);
            TextViewBindingAdapter.setText(this.titleText, headerBookAuthorName);
            TextViewBindingAdapter.setText(this.statusText, headerBookBookBrief);
            TextViewBindingAdapter.setText(this.wordCountText, headerBookBookName);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // tvStatus, statusText and categoryText receive the catalog, refresh and previous-page
            // commands; when the header is null all three receive null.
            ViewBindingAdapter2.onClickCommand(this.tvStatus, headerCatalogCommand, false, null);
            ViewBindingAdapter2.onClickCommand(this.statusText, headerMoreCommand, false, null);
            ViewBindingAdapter2.onClickCommand(this.categoryText, headerPrevPageCommand, false, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The rating bar receives 0f when the rating field or its value is null.
            RatingBarBindingAdapter.setRating(this.ratingBar, headerRatingGetFloat);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.authorText, headerBookStateGetJavaLangString);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // categoryText gets its click command and this chapter text from different masks, so a
            // chapter change rewrites the text without touching the command.
            TextViewBindingAdapter.setText(this.categoryText, headerChapterGetJavaLangString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.updateTimeText, headerAuthorGetJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
