/*
 * Sends user-behaviour, online-time and reading-time statistics to the backend, and holds a set of
 * fixed string codes as companion constants. Each sending method builds a parameter map, passes it
 * to a request on one of the BookApi instances, and subscribes with a SimpleSubscriber typed to
 * BaseBean. The methods are independent of each other and need no call order; the only outside
 * state read is UserManager.uid, in collectBookAction.
 */
package com.zalratec.vmnovel.utils

import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.manager.UserManager
import java.util.HashMap

class LogUpUtils {
    /**
     * Members live in a companion object, so callers use them without an instance, as
     * LogUpUtils.userAction(...).
     */
    companion object Factory {

        val LOG_BOOKRACK = "101-01"
        val LOG_SC_CHANNEL = "201"
        val LOG_SC_LIST = "211"
        val LOG_CLASSIFY = "231-01"
        val LOG_RANK = "232-"
        val LOG_SC_NEWBOOK = "233-01"
        val LOG_SC_FINISHBOOK = "234-01"
        val LOG_SC_SHORTBOOK = "235-01"
        val LOG_SEARCH_RESULT = "401-01"
        val LOG_SEARCH_HOT = "402-01"
        val LOG_DOWNLOAD_PAGE = "5000"
        val LOG_PUSH = "5001"
        val LOG_AD = "5002"
        val LOG_BANNER = "5003"
        val LOG_GUESS_LIKE = "9001"
        val LOG_ALL_LIKE = "9002"
        val LOG_HISTORY = "9003"
        val LOG_CACHE_MANAGE = "9006"
        val LOG_COST_CHAPTER = "9004"
        val LOG_MARQUEE = "9005"
        val LOG_AUTHOR_BOOKS = "9001"

        fun postAdInfoLog(
            logType: LogType, adPosition: String,
            adSource: LogAdSource, adType: LogAdType,
            book_id: Int = 0, ad_amount: Int = 1,
            ad_success: Int = 1
        ) {}

        /**
         * The map is typed String to Any, so book_id is put as an Int rather than a string.
         * Because of the defaults, book_id and book_name keys are always present:
         * userAction("t","a","d","p") sends book_id=0 and book_name="".
         */
        fun userAction(type: String, action: String, detail: String, position: String, book_id:Int=0,book_name:String="") {
            val map = HashMap<String, Any>()
            map["type"] = type
            map["action"] = action
            map["detail"] = detail
            map["position"] = position
            map["book_id"] = book_id
            map["book_name"] = book_name
            BookApi.getInstanceStatistic().userAction(map).subscribe(object : SimpleSubscriber<BaseBean>() {
                override fun getClassType() = BaseBean::class.java
            })
        }

        /**
         * Unlike userAction, every value here is a String. The enum goes in through toString(),
         * and the uid is read from UserManager at call time. book_id and list_id are added only
         * when non-null, so collectBookAction(t, "p") sends just log_type, user_id and position.
         */
        fun collectBookAction(log_type: LogType, position: String, book_id: String? = null,list_id: String? = null) {
            val map = HashMap<String, String>()
            map["log_type"] = log_type.toString()
            map["user_id"] = UserManager.uid.toString()
            if(null != book_id){
                map["book_id"] = book_id
            }
            if(null !=list_id){
                map["list_id"] = list_id
            }
            map["position"] = position
            BookApi.getInstanceAd().collectBookAction(map)
                .subscribe(object : SimpleSubscriber<BaseBean>() {
                    // super.onFinish runs before the debug log. The log prints the success flag
                    // and, if a result came back, its JSON form, otherwise null.
                    override fun onFinish(suc: Boolean, result: BaseBean?, throwable: Throwable?) {
                        super.onFinish(suc, result, throwable)
                        MLog.e("============>>>> 收集行为日志 ${log_type.name} $position book_ids = $book_id-->result=$suc -->${if (result != null) GsonUtils.toJson(result) else null}")
                    }

                    override fun getClassType() = BaseBean::class.java
                })
        }

        fun onLineTime(time: Int) {
            val map = HashMap<String, String>()
            // Time is sent as its decimal string under online_time, so 90 becomes "90".
            map["online_time"] = time.toString()
            BookApi.getInstanceStatistic().onLineTime(map).subscribe(object : SimpleSubscriber<BaseBean>() {
                override fun getClassType() = BaseBean::class.java
            })

        }

        fun getChapterInfoLog(source: String, book_id: Int, chapter_id: Int, page_num: Int, read_time: Int) {
            // Only book_id, chapter_id and read_time go to saveReadtimelen, on the default BookApi
            // instance rather than the statistic or ad one.
            BookApi.getInstance().saveReadtimelen(book_id,chapter_id,read_time).subscribe(object : SimpleSubscriber<BaseBean>() {
                override fun getClassType() = BaseBean::class.java
            })
        }

        fun getBookErrorLog(
            error_type: Int, source: String,
            error_desc: String, book_id: String,
            book_volume: String,
            chapter_id: String

        ) {
        }

        fun getAppListInfo() {
        }

        fun getBookOpenLog(log_type: Int, source: String, book_type: String, book_id: String) {
        }

        fun getSearchLog(is_hit: String, hit_kw: String, hit_books: String, hit_count: String) {
        }

        fun upLoadUserInfo() {
        }

        fun upLoadDeviceInfo(again: Boolean=false) {



        }

    }
}
