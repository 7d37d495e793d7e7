package app.modules

import app.data.store.ProjectStore
import app.data.store.TtsRepository
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The one premium flag of the app, shared by every SettingViewModel. */
val PREMIUM_STATE = named("premium")

/** Data singletons: the project database access, the speech engines and the app-wide state. */
val coreModule = module {
    single { ProjectStore(androidContext()) }
    single { TtsRepository(androidContext()) }
    single(PREMIUM_STATE) { MutableStateFlow(false) }
}

/** The view models the screens resolve. */
val featureModule = module {
    viewModel { ProjectListViewModel(get()) }
    viewModel { TtsSettingsViewModel(get()) }
    viewModel { SettingViewModel(get(PREMIUM_STATE)) }
}
