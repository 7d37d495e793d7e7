/*
 * Drives one RecyclerView list whose row type is fixed by kind: 0 shows Language, 1 Mode, 2
 * Problem, 3 Project and any other value Sort. The three DiffListAdapter hooks each branch on
 * kind, so every item must be the model type for that kind, or its cast throws ClassCastException.
 * createBinding inflates the matching row layout and collects its child views into a binding.
 * bindItem casts that binding back, fills it from the model, applies selected or unselected
 * styling and attaches click listeners that carry this adapter and the item.
 */
package app.ui.adapters

import androidx.core.content.res.ResourcesCompat
import app.binding.FlagRowBinding
import app.binding.ModeItemBinding
import app.binding.ProblemItemBinding
import app.binding.ProjectItemBinding
import app.binding.SortItemBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.base.DiffListAdapter
import app.data.PrefsStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.haipq.android.flagkit.FlagImageView
import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.Mode
import com.belradex.texttospeech.data.models.Problem
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.data.models.Sort

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * kind is set once at construction, and all three overrides branch on it. A single instance
 * therefore serves one row type only, and a different list needs a separate adapter.
 */
class ItemAdapter(

    val host: Any,
    val kind: Int
) : DiffListAdapter<Any>() {

    /**
     * Row identity is decided by the models' own equals, not by an id field. Two items count as
     * the same row only when equals says so. For kind 1, for example, two Mode objects that differ
     * in any field equals checks are seen as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                val oldItem = oldItem as Language
                val newItem = newItem as Language
                oldItem == newItem
            }

            1 -> {
                val oldItem = oldItem as Mode
                val newItem = newItem as Mode
                oldItem == newItem
            }

            2 -> {
                val oldItem = oldItem as Problem
                val newItem = newItem as Problem
                oldItem == newItem
            }

            3 -> {
                val oldItem = oldItem as Project
                val newItem = newItem as Project
                oldItem == newItem
            }

            else -> {
                val oldItem = oldItem as Sort
                val newItem = newItem as Sort
                oldItem == newItem
            }
        }
    }

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted. Each branch compares a
     * single field (name, text, id or subtitle), so a difference in any other field is not seen
     * here and does not by itself cause a rebind.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                val oldItem = oldItem as Language
                val newItem = newItem as Language
                oldItem.name == newItem.name
            }

            1 -> {
                val oldItem = oldItem as Mode
                val newItem = newItem as Mode
                oldItem.name == newItem.name
            }

            2 -> {
                val oldItem = oldItem as Problem
                val newItem = newItem as Problem
                oldItem.text == newItem.text
            }

            3 -> {
                val oldItem = oldItem as Project
                val newItem = newItem as Project
                oldItem.id == newItem.id
            }

            else -> {
                val oldItem = oldItem as Sort
                val newItem = newItem as Sort
                oldItem.subtitle == newItem.subtitle
            }
        }
    }

    /**
     * Inflates the row layout for kind without attaching it, since the RecyclerView attaches it
     * later. It then looks up each required child in a fixed order. The first lookup that returns
     * null ends the chain, and the id held in missingId at that point is turned into a resource
     * name for the NullPointerException.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return when (kind) {
            0 -> {
                val view = inflater.inflate(2131492940, parent, false)
                // Id reported when a required child view is missing
                var missingId = 2131296411
                // This first child is only checked for presence and is not passed to
                // FlagRowBinding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296411) != null) {
                    // missingId is moved forward before each lookup, so a failure reports the
                    // child that was just searched for. If the content and flag lookups succeed
                    // but the icon lookup returns null, the chain falls through with the icon's id
                    // still in missingId.
                    missingId = 2131296414
                    val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296414)
                    if (contentLayout != null) {
                        missingId = 2131296583
                        val flagImage = ViewBindings.findChildViewById<FlagImageView>(view, 2131296583)
                        if (flagImage != null) {
                            missingId = 2131296634
                            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296634)
                            if (iconImage != null) {
                                missingId = 2131296949
                                val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296949)
                                if (labelText != null) {
                                    // The root view is cast to ConstraintLayout. A layout whose
                                    // root is another type throws ClassCastException here rather
                                    // than the NullPointerException below.
                                    return FlagRowBinding(
                                        view as ConstraintLayout,
                                        contentLayout,
                                        flagImage,
                                        iconImage,
                                        labelText
                                    )
                                }
                            }
                        }
                    }
                }
                // This is reached only when some lookup returned null. getResourceName throws
                // Resources.NotFoundException if the id is unknown to the resources.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            1 -> {
                val view = inflater.inflate(2131492941, parent, false)
                // This is the same chain as kind 0 but starts at the content layout, with no
                // presence-only check. Both image views found here are passed to the binding.
                var missingId = 2131296414
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296414)
                if (contentLayout != null) {
                    missingId = 2131296614
                    val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296614)
                    if (iconImage != null) {
                        missingId = 2131296634
                        val checkImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296634)
                        if (checkImage != null) {
                            missingId = 2131296949
                            val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296949)
                            if (labelText != null) {
                                return ModeItemBinding(
                                    view as ConstraintLayout,
                                    contentLayout,
                                    iconImage,
                                    checkImage,
                                    labelText
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            2 -> {
                val view = inflater.inflate(2131492942, parent, false)
                // The Problem row needs only the content layout and one text view, so at most two
                // ids can be reported.
                var missingId = 2131296414
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296414)
                if (contentLayout != null) {
                    missingId = 2131296961
                    val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296961)
                    if (textView != null) {
                        return ProblemItemBinding(
                            view as ConstraintLayout,
                            contentLayout,
                            textView
                        )
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            3 -> {
                val view = inflater.inflate(2131492943, parent, false)
                // The Project row's content layout uses a different id from the other rows. Its
                // CardView is checked for presence only, like the first child of kind 0.
                var missingId = 2131296425
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296425)
                if (contentLayout != null) {
                    missingId = 2131296480
                    if (ViewBindings.findChildViewById<CardView>(view, 2131296480) != null) {
                        missingId = 2131296615
                        val flagImage = ViewBindings.findChildViewById<FlagImageView>(view, 2131296615)
                        if (flagImage != null) {
                            missingId = 2131296620
                            val menuButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296620)
                            if (menuButton != null) {
                                missingId = 2131296934
                                val dateText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296934)
                                if (dateText != null) {
                                    missingId = 2131296939
                                    val nameText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296939)
                                    if (nameText != null) {
                                        missingId = 2131296975
                                        val timeText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296975)
                                        if (timeText != null) {
                                            // Seven views go into this binding. Each must be found
                                            // in the order of the nested checks before the binding
                                            // is built.
                                            return ProjectItemBinding(
                                                view as ConstraintLayout,
                                                contentLayout,
                                                flagImage,
                                                menuButton,
                                                dateText,
                                                nameText,
                                                timeText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                val view = inflater.inflate(2131492944, parent, false)
                // The Sort row needs four children besides the root. Its avatar uses the same id
                // as the Project flag but is looked up as a plain image view.
                var missingId = 2131296414
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296414)
                if (contentLayout != null) {
                    missingId = 2131296615
                    val avatarImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296615)
                    if (avatarImage != null) {
                        missingId = 2131296634
                        val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296634)
                        if (iconImage != null) {
                            missingId = 2131296970
                            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296970)
                            if (subtitleText != null) {
                                missingId = 2131296976
                                val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296976)
                                if (titleText != null) {
                                    return SortItemBinding(
                                        view as ConstraintLayout,
                                        contentLayout,
                                        avatarImage,
                                        iconImage,
                                        subtitleText,
                                        titleText
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Each branch casts item and holder to the pair for kind, so the binding must come from this
     * adapter's createBinding. Selected and unselected cases both set the background and
     * visibility. This way a recycled holder does not keep the previous row's styling.
     */
    override fun bindItem(holder: ViewBinding, item: Any) {
        when (kind) {
            0 -> {
                val item = item as Language
                val binding = holder as FlagRowBinding

                // The stored language list is read on every bind, and items is cast unchecked to
                // ArrayList<LanguageItem>.
                val prefs = PrefsStore(binding.root.context, 1)
                val langItems = prefs.items as ArrayList<LanguageItem>
                // The row's name serves as a code: the label shows the name of the stored
                // LanguageItem with the same code. When no code matches, find gives null and the
                // label is set to empty text. The flag below uses the code directly either way.
                val langName = langItems.find { it.code == item.name }?.name

                binding.labelText.text = langName
                binding.flagImage.setCountryCode(item.name)

                // Selection swaps both the background and the font, and shows the icon. The
                // unselected branch restores all three.
                if (item.isSelected) {
                    binding.contentLayout.setBackgroundResource(2131165354)
                    binding.labelText.typeface = ResourcesCompat.getFont(
                        binding.root.context,
                        2131230727
                    )
                    binding.iconImage.visibility = View.VISIBLE
                } else {
                    binding.contentLayout.setBackgroundResource(2131165392)
                    binding.labelText.typeface = ResourcesCompat.getFont(
                        binding.root.context,
                        2131230726
                    )
                    binding.iconImage.visibility = View.GONE
                }

                // The first argument tells ViewClickListener which row type was tapped. These
                // codes equal kind for 0 to 2, while Sort rows, reached by any kind above 3, pass
                // 3.
                binding.contentLayout.setOnClickListener(
                    ViewClickListener(
                        0,
                        this,
                        item
                    )
                )
            }

            1 -> {
                val item = item as Mode
                val binding = holder as ModeItemBinding

                // Only these two names set the label and icon. Any other name leaves both as the
                // view last showed them.
                when (item.name) {
                    "android" -> {
                        binding.labelText.text =
                            binding.root.context.getString(2131820641)
                        binding.iconImage.setImageResource(2131165649)
                    }

                    "edge" -> {
                        binding.labelText.text =
                            binding.root.context.getString(2131820649)
                        binding.iconImage.setImageResource(2131165678)
                    }
                }

                if (item.isSelected) {
                    binding.contentLayout.setBackgroundResource(2131165354)
                    binding.checkImage.visibility = View.VISIBLE
                } else {
                    binding.contentLayout.setBackgroundResource(2131165392)
                    binding.checkImage.visibility = View.GONE
                }

                binding.contentLayout.setOnClickListener(
                    ViewClickListener(
                        1,
                        this,
                        item
                    )
                )
            }

            2 -> {
                val item = item as Problem
                val binding = holder as ProblemItemBinding

                binding.textView.text = item.text

                // Problem uses isSelection, not isSelected. Selected and unselected rows differ in
                // both background and text color.
                if (item.isSelection) {
                    binding.contentLayout.setBackgroundResource(2131165372)
                    binding.textView.setTextColor(
                        binding.root.context.getColor(2131034914)
                    )
                } else {
                    binding.contentLayout.setBackgroundResource(2131165373)
                    binding.textView.setTextColor(
                        binding.root.context.getColor(2131034230)
                    )
                }

                binding.contentLayout.setOnClickListener(
                    ViewClickListener(
                        2,
                        this,
                        item
                    )
                )
            }

            3 -> {
                val item = item as Project
                val binding = holder as ProjectItemBinding

                binding.nameText.text = item.name
                // item.time is read as milliseconds since the epoch, and both strings use the
                // default locale and time zone. A time of 0 shows as 01/01/1970 and 00:00 only
                // where the zone is UTC. Two formatters are built on every bind.
                binding.dateText.text = SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
                ).format(Date(item.time))
                binding.timeText.text = SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(item.time))
                binding.flagImage.setCountryCode(item.language)

                // The same listener class serves the whole row and the menu button. The last
                // argument is 0 for the row and 1 for the button, and that value is all that
                // separates the two taps.
                binding.contentLayout.setOnClickListener(
                    ProjectClickListener(
                        this,
                        item,
                        0
                    )
                )
                binding.menuButton.setOnClickListener(
                    ProjectClickListener(
                        this,
                        item,
                        1
                    )
                )
            }

            else -> {
                val item = item as Sort
                val binding = holder as SortItemBinding

                // The title is matched on these exact English strings and replaced by a string
                // resource. When context is null, let yields null and the title text is cleared.
                // Any other title leaves the text unchanged.
                when (item.title) {
                    "Last modified" -> {
                        binding.titleText.text = context?.let {
                            ContextCompat.getString(
                                it,
                                2131820680
                            )
                        }
                    }

                    "Name" -> {
                        binding.titleText.text = context?.let {
                            ContextCompat.getString(
                                it,
                                2131820844
                            )
                        }
                    }
                }
                // The subtitle picks both the shown text and the avatar image. A subtitle outside
                // these four strings leaves both views unchanged.
                when (item.subtitle) {
                    "new to old" -> {
                        binding.subtitleText.text = context?.let {
                            ContextCompat.getString(
                                it,
                                2131820852
                            )
                        }
                        binding.avatarImage.setImageResource(2131165702)
                    }

                    "old to new" -> {
                        binding.subtitleText.text = context?.let {
                            ContextCompat.getString(
                                it,
                                2131820867
                            )
                        }
                        binding.avatarImage.setImageResource(2131165704)
                    }

                    "a-z" -> {
                        binding.subtitleText.text = context?.let {
                            ContextCompat.getString(
                                it,
                                2131820544
                            )
                        }
                        binding.avatarImage.setImageResource(2131165655)
                    }

                    "z-a" -> {
                        binding.subtitleText.text = context?.let {
                            ContextCompat.getString(
                                it,
                                2131820975
                            )
                        }
                        binding.avatarImage.setImageResource(2131165730)
                    }
                }

                // Passing 0 to setBackgroundResource removes the background, so an unselected Sort
                // row has none rather than an unselected drawable.
                if (item.isSelected) {
                    binding.iconImage.visibility = View.VISIBLE
                    binding.contentLayout.setBackgroundResource(
                        2131165365
                    )
                } else {
                    binding.iconImage.visibility = View.GONE
                    binding.contentLayout.setBackgroundResource(
                        0
                    )
                }

                binding.contentLayout.setOnClickListener(
                    ViewClickListener(
                        3,
                        this,
                        item
                    )
                )
            }
        }
    }
}
