// Stand-in for requery's sqlite-android (not served on Maven Central): its open-helper factory hands
// on to androidx.sqlite's FrameworkSQLiteOpenHelperFactory, the platform's own SQLite.
package io.requery.android.database.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class RequerySQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory by FrameworkSQLiteOpenHelperFactory()
