/*
 * Holds one category record and gives it value equality over id, name, sort and flags, with
 * hashCode and equals built from the same four fields.
 */
package fenvidex.data

class Categories(
    val _id: Long, // 分类id
    val sort: Long, // 分类sort
    val flags: Long, // 分类flags
    val name: String // 分类名称
) {
    override fun hashCode(): Int {
        // Folds the fields in with the multiply-by-31 scheme; the order differs from the
        // constructor's, which is fine as long as it stays fixed.
        var result = _id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + sort.hashCode()
        result = result * 31 + flags.hashCode()
        return result
    }

    override fun toString(): String =
        "Categories(_id=$_id, name=$name, sort=$sort, flags=$flags)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses still pass this check, so equality only looks at these four fields.
        if (other !is Categories) return false
        if (_id != other._id) return false
        if (name != other.name) return false
        if (sort != other.sort) return false
        return flags == other.flags
    }
}
