package app.projects.viewmodel

import androidx.lifecycle.ViewModel
import com.belradex.texttospeech.data.models.Problem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app state the screens share: whether the user is premium (restored by billing at start and
 * updated by purchases; false shows ads and offers), and the feedback form's problems and text.
 * Koin hands every instance the one premium flow of the app.
 */
class SettingViewModel(
    val isPremium: MutableStateFlow<Boolean> = MutableStateFlow(false)
) : ViewModel() {

    /** The problems a user can tick on the feedback screen; none is ticked at first. */
    val problems = MutableStateFlow(
        listOf(
            Problem("App crashes", false),
            Problem("Voice sounds wrong", false),
            Problem("Conversion fails", false),
            Problem("Audio does not play", false),
            Problem("Too many ads", false),
            Problem("Other", false)
        )
    )

    /** The text typed on the feedback screen. */
    val name = MutableStateFlow("")
}
