package fenvidex.data

import app.cash.sqldelight.ColumnAdapter
import com.teltavik.fenvidex.source.model.UpdateStrategy
import java.util.Date

/**
 * Dates are stored as epoch milliseconds.
 */
val dateAdapter: ColumnAdapter<Date, Long> = object : ColumnAdapter<Date, Long> {
    override fun decode(databaseValue: Long): Date = Date(databaseValue)
    override fun encode(value: Date): Long = value.time
}

/**
 * SQLite keeps REAL as a double; chapter numbers are Floats in the code.
 */
val floatAdapter: ColumnAdapter<Float, Double> = object : ColumnAdapter<Float, Double> {
    override fun decode(databaseValue: Double): Float = databaseValue.toFloat()
    override fun encode(value: Float): Double = value.toDouble()
}

/**
 * Timestamps pass through unchanged.
 */
val longAdapter: ColumnAdapter<Long, Long> = object : ColumnAdapter<Long, Long> {
    override fun decode(databaseValue: Long): Long = databaseValue
    override fun encode(value: Long): Long = value
}

private const val LIST_OF_STRINGS_SEPARATOR = ", "

/**
 * A list is stored as one text joined with ", "; an empty text reads back as an empty list.
 */
val listOfStringsAdapter: ColumnAdapter<List<String>, String> = object : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> =
        if (databaseValue.isEmpty()) emptyList() else databaseValue.split(LIST_OF_STRINGS_SEPARATOR)
    override fun encode(value: List<String>): String = value.joinToString(separator = LIST_OF_STRINGS_SEPARATOR)
}

/**
 * The strategy is stored as its ordinal; an unknown value reads as ALWAYS_UPDATE.
 */
val updateStrategyAdapter: ColumnAdapter<UpdateStrategy, Long> = object : ColumnAdapter<UpdateStrategy, Long> {
    override fun decode(databaseValue: Long): UpdateStrategy =
        UpdateStrategy.entries.getOrElse(databaseValue.toInt()) { UpdateStrategy.ALWAYS_UPDATE }
    override fun encode(value: UpdateStrategy): Long = value.ordinal.toLong()
}
