/*
 * Static helpers that build and post app events on one of two buses. RxBus carries shelf updates,
 * login, account change and red-dot flags, and greenrobot EventBus carries the rest. Subscribers
 * must listen on the same bus an event is posted to, so moving an event to the other bus cuts off
 * its existing receivers.
 */
package com.zalratec.vmnovel.utils.manager;

import com.zalratec.vmnovel.data.entity.AccChangeEvent;
import com.zalratec.vmnovel.data.entity.ChangeScPageEvent;
import com.zalratec.vmnovel.data.entity.ChannelBean;
import com.zalratec.vmnovel.data.entity.FontDownloadEvent;
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent;
import com.zalratec.vmnovel.data.entity.RecreateReadEvent;
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent;
import com.zalratec.vmnovel.data.entity.RefreshCoinEvent;
import com.zalratec.vmnovel.data.entity.RefreshCollectionListEvent;
import com.zalratec.vmnovel.data.entity.ShareSuccessEvent;
import com.zalratec.vmnovel.data.entity.ShowChapterAdEvent;
import com.zalratec.vmnovel.data.entity.UpdateShuJiaEvent;
import com.zalratec.vmnovel.data.entity.UpdateTabEvent;
import com.zalratec.vmnovel.data.entity.UpgradeDownloadEvent;
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent;
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventManager {

	/**
	 * The no-argument form posts an empty shelf update. The overload below adds the shelf id and
	 * whether it was added.
	 */
	public static void postUpdateShuJiaEvent(){
		RxBus.getDefault().post(new UpdateShuJiaEvent());
	}

	public static void postUpdateShuJiaEvent(int bookShelfId, boolean isAdd){
		RxBus.getDefault().post(new UpdateShuJiaEvent(bookShelfId, isAdd));
	}

	public static void postUpdateTabEvent(List<ChannelBean> channelBeans){
		EventBus.getDefault().post(new UpdateTabEvent(channelBeans));
	}

	public static void postChangeScPageEvent(int count){
		EventBus.getDefault().post(new ChangeScPageEvent(count));
	}

	public static void postLoginEvent(boolean isSuccess) {
        RxBus.getDefault().post(new LoginInOrOutEvent(isSuccess));
    }
	
	public static void postFontDownloadProgress(String fileName, int progress) {
		EventBus.getDefault().post(new FontDownloadEvent(fileName, progress));
	}

	public static void refreshCollectionList() {
		EventBus.getDefault().post(new RefreshCollectionListEvent());
	}

	public static void postAccChangeEvent(String shareCode) {
		RxBus.getDefault().post(new AccChangeEvent(shareCode));
	}

	public static void postShowChapterAdEvent(String some) {
		EventBus.getDefault().post(new ShowChapterAdEvent(some));
	}

	public static void postRecreateReadEvent() {
		EventBus.getDefault().post(new RecreateReadEvent());
	}

	/**
	 * Both upgrade events are built by the caller and posted unchanged.
	 */
	public static void postUpgradeDownloadEvent(UpgradeDownloadEvent obj) {
		EventBus.getDefault().post(obj);
	}

	public static void postUpgradeFailEvent(UpgradeFailEvent obj) {
		EventBus.getDefault().post(obj);
	}

	public static void postRefreshCoinEvent() {
		EventBus.getDefault().post(new RefreshCoinEvent());
	}

	public static void postShareSuccessEvent() {
		EventBus.getDefault().post(new ShareSuccessEvent());
	}

	public static void postRedDotFlagEvent(String flagKey, boolean isRemove) {
		// The flag is stored before posting, so a subscriber that reads PrefsManager when the
		// event arrives sees the new value.
		PrefsManager.setRedDotNotify(flagKey, isRemove);
		RxBus.getDefault().post(new RedDotFlagEvent(flagKey, isRemove));
	}
}
