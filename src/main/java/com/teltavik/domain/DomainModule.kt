/*
 * Registers the data repositories and the source interactors with Injekt. Repositories are added
 * as singletons, built on first lookup and reused after that. Interactors are added as plain
 * factories, so every lookup builds a new one. Nothing except the factory objects is constructed
 * while registering, because each lambda or invoke runs only when its type is requested. The
 * registry therefore only needs to hold a repository's dependencies by that time. App imports this
 * module after PreferenceModule and AppModule.
 */
package com.teltavik.domain

import fenvidex.data.category.CategoryRepositoryImpl
import fenvidex.data.chapter.ChapterRepositoryImpl
import fenvidex.data.history.HistoryRepositoryImpl
import fenvidex.data.manga.MangaRepositoryImpl
import fenvidex.data.updates.UpdatesRepositoryImpl
import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.chapter.repository.ChapterRepository
import fenvidex.domain.history.repository.HistoryRepository
import fenvidex.domain.manga.repository.MangaRepository
import fenvidex.domain.source.repository.SourceRepository
import fenvidex.domain.source.repository.StubSourceRepository
import fenvidex.domain.updates.repository.UpdatesRepository
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addFactory
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

/**
 * The repositories, and the interactors built anew on each lookup.
 */
class DomainModule : InjektModule {

    override fun InjektRegistrar.registerInjectables() {
        // The repository is built on the first lookup of ChapterRepository, and get() fills its
        // constructor argument from the registry at that moment. Later lookups return that same
        // instance.
        addSingletonFactory<ChapterRepository> { ChapterRepositoryImpl(get()) }
        addSingletonFactory<CategoryRepository> { CategoryRepositoryImpl(get()) }
        addSingletonFactory<MangaRepository> { MangaRepositoryImpl(get()) }
        addSingletonFactory<UpdatesRepository> { UpdatesRepositoryImpl(get()) }
        addSingletonFactory<HistoryRepository> { HistoryRepositoryImpl(get()) }
        // The factory object is created now with this registrar, but its invoke runs only on the
        // first lookup of SourceRepository.
        addSingletonFactory<SourceRepository>(SourceRepositoryFactory(this)::invoke)
        addSingletonFactory<StubSourceRepository>(StubSourceRepositoryFactory(this)::invoke)

        // addFactory calls invoke on every lookup, so each caller gets its own interactor. The
        // registered type is inferred from the return type of the referenced invoke.
        addFactory(GetEnabledSourcesFactory(this)::invoke)
        addFactory(GetLanguagesWithSourcesFactory(this)::invoke)
        addFactory(GetSourcesWithFavoriteCountFactory(this)::invoke)
        addFactory(GetSourcesWithNonLibraryMangaFactory(this)::invoke)
        addFactory(GetRemoteMangaFactory(this)::invoke)
        addFactory(GetUpdatesFactory(this)::invoke)
        addFactory(SetMigrateSortingFactory(this)::invoke)
        addFactory(SetSortModeForCategoryFactory(this)::invoke)
        addFactory(ToggleLanguageFactory(this)::invoke)
        addFactory(ToggleSourceFactory(this)::invoke)
        addFactory(ToggleSourcePinFactory(this)::invoke)
    }
}
