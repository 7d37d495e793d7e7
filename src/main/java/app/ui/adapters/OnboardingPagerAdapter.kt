package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.projects.viewmodel.SettingViewModel
import com.belradex.texttospeech.R

/**
 * The onboarding pages shown by OnboardingFragment's ViewPager2: a title and a line of text per
 * page. The last page names the premium offer only to users who are not premium, who see the
 * offer screen next.
 */
class OnboardingPagerAdapter(val viewModel: SettingViewModel) :
    RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {

    private val pages = listOf(
        R.string.onboarding_title_1 to R.string.onboarding_text_1,
        R.string.onboarding_title_2 to R.string.onboarding_text_2
    )

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: AppCompatTextView = view.findViewById(R.id.onboarding_title)
        val bodyText: AppCompatTextView = view.findViewById(R.id.onboarding_text)
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val (title, text) = pages[position]
        holder.titleText.setText(title)
        holder.bodyText.setText(text)
        if (position == pages.size - 1 && !viewModel.isPremium.value) {
            holder.bodyText.append("\n" + holder.itemView.context.getString(R.string.onboarding_offer_hint))
        }
    }
}
