/*
 * Keeps one shared BaseRepository in a volatile companion field and hands it out through
 * double-checked locking, so concurrent first callers create only one instance.
 */
package com.zalratec.vmnovel.data.network

import com.zalratec.vmnovel.mvvmhabit.base.BaseModel

class BaseRepository : BaseModel() {

    companion object {
        @Volatile
        private var instance: BaseRepository? = null
    }

    fun getInstance(): BaseRepository {
        if (instance == null) {
            synchronized(BaseRepository::class.java) {
                if (instance == null) {
                    instance = BaseRepository()
                }

            }
        }
        return instance!!
    }

}
