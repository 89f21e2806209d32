/*
 * Adds a comment to book 2 through BookApi, then opens CommentAt for that book and checks the
 * listed comment, the count in the title and the like toggle. DetailTestSupport starts the server
 * as a guest and supplies the helpers: settle, which is given a condition to wait for, and
 * withText, which looks up a view in the page by its text. The server stops after the test.
 */
package com.zalratec.vmnovel.ui.activity.comment;

import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.settle;
import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.zalratec.vmnovel.data.entity.BaseBean;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** A book's comments, paged from the server replacement; a like counts once and can be taken back. */
@RunWith(RobolectricTestRunner.class)
public class CommentAtTest {

    @After
    public void tearDown() {
        BookServer.stop();
    }

    @Test
    public void listsTheCommentsAndTogglesALike() throws Exception {
        DetailTestSupport.startServerAsGuest();
        AtomicBoolean added = new AtomicBoolean();
        // onFinish only records that the call ended, whether or not it succeeded. The listing
        // below is what shows that the comment was stored.
        BookApi.getInstance().apiCommentAdd(2, 8, "第一条书评").subscribe(new SimpleSubscriber<BaseBean>() {
            @Override
            public void onFinish(boolean isSuc, BaseBean t, Throwable e) {
                added.set(true);
            }

            @Override
            public Class<BaseBean> getClassType() {
                return BaseBean.class;
            }
        });
        settle(added::get);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentAt.class)
                .putExtra("bookId", 2).putExtra("bookName", "山河旧梦").putExtra("bookLevel", "9");
        CommentAt at = Robolectric.buildActivity(CommentAt.class, intent).setup().get();
        View page = at.getWindow().getDecorView();
        settle(() -> withText(page, "第一条书评") != null);
        // The view model's title carries the comment count, one here.
        assertEquals("书评 · 1", at.viewModel.getTitle().get());

        // The like count starts at 0. The click goes to the parent of its text view, which holds
        // the like control.
        View likes = withText(page, "0");
        ((View) likes.getParent()).performClick();
        // One click raises the count to 1; a second click takes it back to 0, so a like counts
        // once and can be withdrawn.
        settle(() -> withText(page, "1") != null);
        assertNotNull(withText(page, "1"));
        ((View) likes.getParent()).performClick();
        settle(() -> withText(page, "0") != null);
        assertNotNull(withText(page, "0"));
    }
}
