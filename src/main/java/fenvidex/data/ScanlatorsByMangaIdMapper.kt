package fenvidex.data

import kotlin.jvm.functions.Function1

/**
 * Wraps a possibly null scanlator into GetScanlatorsByMangaId unchanged.
 */
internal class ScanlatorsByMangaIdMapper : Function1<String?, GetScanlatorsByMangaId> {
  override fun invoke(scanlator: String?) = GetScanlatorsByMangaId(
      scanlator = scanlator
  )
}
