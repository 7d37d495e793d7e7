/*
 * Picks one of two layouts from the constructor that built the dialog. The Project constructor
 * keeps lazies of the list and settings view models in payload and extra, which
 * DeleteConfirmClickListener later casts and reads. The activity constructor keeps the given list
 * as payload. createBinding and initView branch on the same variant, so each one must cast to the
 * binding type the other produces.
 */
package com.belradex.texttospeech.ui.fragments

import app.ui.adapters.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingDialogFragment
import com.google.android.material.button.MaterialButton
import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.ui.activities.SelectVoiceActivity
import comparison.ValueComparator
import app.data.PrefsStore
import app.binding.ButtonBarBinding
import app.binding.ListContainerBinding
import listeners.ViewClickListener
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// Variant 0 shows the given project with two buttons; variant 1 lists the items passed in by the activity.
class SelectVoiceFragment : BaseBindingDialogFragment<ViewBinding> {

    /**
     * Fixed at construction: the Project constructor sets 0 and the activity constructor sets 1.
     * Every later branch depends on it.
     */
    val variant: Int
    /**
     * Holds the Project in variant 0 and the SelectVoiceActivity in variant 1, so readers must
     * cast according to variant.
     */
    val subject: Any
    val payload: Any
    /**
     * Variant 0 sets this in its constructor, but variant 1 sets it only in initView, to the
     * ItemAdapter. Reading it in variant 1 before initView throws.
     */
    lateinit var extra: Any

    constructor(listener: SelectVoiceActivity, list: List<Language>) : super() {
        variant = 1
        this.subject = listener
        payload = list
    }

    constructor(project: Project) : super() {
        variant = 0
        this.subject = project
        // LazyThreadSafetyMode.NONE skips locking, so these lazies should be read from a single
        // thread. Resolution is deferred to the first read, when the fragment can reach its
        // activity.
        payload = lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 0))
        this.extra = lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 1))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        when (variant) {
            0 -> {
                val view = inflater.inflate(2131492921, container, false)
                // missingId tracks the ID being looked up, so the thrown message names the first
                // view that is absent.
                var missingId = 2131296370
                val primaryButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296370)
                if (primaryButton != null) {
                    missingId = 2131296372
                    val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296372)
                    if (secondaryButton != null) {
                        missingId = 2131296436
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296436) != null) {
                            missingId = 2131296949
                            val infoText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296949)
                            if (infoText != null) {
                                // The ConstraintLayout is only checked for presence. The two
                                // buttons and the info text become the binding's fields.
                                return ButtonBarBinding(view as LinearLayoutCompat, primaryButton, secondaryButton, infoText)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val view = inflater.inflate(2131492924, container, false)
                var missingId = 2131296603
                val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296603)
                if (iconImage != null) {
                    missingId = 2131296793
                    val itemList = ViewBindings.findChildViewById<RecyclerView>(view, 2131296793)
                    if (itemList != null) {
                        // The root must be a LinearLayoutCompat, otherwise this cast throws.
                        return ListContainerBinding(view as LinearLayoutCompat, iconImage, itemList)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        when (variant) {
            0 -> {
                val buttonBarBinding = binding!! as ButtonBarBinding
                // The text is a string resource, then a space, then the project name.
                val titleText = getString(2131820583) + " " + (subject as Project).name
                buttonBarBinding.infoText.text = titleText
                val listenerBinding = binding!! as ButtonBarBinding
                // Kind 0 only dismisses the dialog, while kind 1 runs the deletion in
                // DeleteConfirmClickListener.
                listenerBinding.primaryButton.setOnClickListener(DeleteConfirmClickListener(this, 0))
                listenerBinding.secondaryButton.setOnClickListener(DeleteConfirmClickListener(this, 1))
            }

            else -> {
                val listBinding = binding!! as ListContainerBinding
                val context = (binding!! as ListContainerBinding).rootView.context
                val languages = PrefsStore(context, 1).items as ArrayList<LanguageItem>
                // Maps each stored item's code to its name. When codes repeat, associateBy keeps
                // the last one.
                val languageMap = languages.associateBy({ it.code }, { it.name })
                val itemAdapter = ItemAdapter(this, 0)
                extra = itemAdapter
                listBinding.itemList.apply {
                    adapter = itemAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                }
                val selectedVoices = payload as List<String>
                (extra as ItemAdapter).submitList(
                    selectedVoices.sortedWith(MappedValueComparator(ValueComparator(12), languageMap))
                )
                (binding!! as ListContainerBinding).iconImage.setOnClickListener(ViewClickListener(this, 9))
            }
        }
    }

}
