/*
 * Wraps a nullable scanlator string in a GetScanlatorsByMangaId value.
 */
package fenvidex.data

internal class ScanlatorsByMangaIdMapper : Function1<String?, GetScanlatorsByMangaId> {
  override fun invoke(scanlator: String?) = GetScanlatorsByMangaId(
      scanlator = scanlator
  )
}
