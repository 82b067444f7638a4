/*
 * Holds one row of the sources table: its id, a language and a name.
 */
package fenvidex.data

public data class Sources(
  public val _id: Long,
  public val lang: String,
  public val name: String,
)
