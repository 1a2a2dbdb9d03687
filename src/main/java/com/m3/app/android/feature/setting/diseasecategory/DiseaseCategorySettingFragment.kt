/*
 * Shows the disease category checklist and lets the user toggle categories and save them. Each
 * state field the screen uses (two progress bars, save button, list) gets its own collector that
 * maps and deduplicates it before touching one view. User actions go the other way: row toggles
 * call onClickDiseaseCheck and the button calls onClickSaveColor. refreshRequests and errorEvents
 * drive snackbars. Every collector runs in the view lifecycle scope and only while the view
 * lifecycle is at least STARTED.
 */
package com.m3.app.android.feature.setting.diseasecategory

import section.ListSection
import section.SectionAdapter
import section.SectionItem
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.setting.R
import com.m3.app.android.feature.setting.databinding.SettingFragmentDiseaseCategoryBinding
import app.binding.fragment.viewBindingFragment
import com.m3.app.android.util.collectEvent
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 疾病カテゴリ設定画面
 */
class DiseaseCategorySettingFragment : HiltDiseaseCategoryFragment() {

    /** 画面表示用 set up 済ビュー */
    internal val binding: SettingFragmentDiseaseCategoryBinding by viewBindingFragment(SettingFragmentDiseaseCategoryBinding::bind)

    /** ViewModel */
    internal val viewModel: DiseaseCategorySettingViewModel by viewModels()

    /** 疾病カテゴリ */
    private val section = ListSection()
    /**
     * The section is registered at construction, so the list always renders whatever items were
     * last passed to section.setItems.
     */
    private val adapter = SectionAdapter<SectionItem>().apply { addSection(section) }

    /**
     * Every collector below is tied to viewLifecycleOwner, so each is cancelled when this view is
     * destroyed and started again for a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初期パディングを保持し、WindowInsets に応じて付加する
        val topPadding = binding.root.paddingTop
        val bottomPadding = binding.root.paddingBottom
        val startPadding = binding.root.paddingLeft
        val endPadding = binding.root.paddingRight
        // The four paddings are passed in start, top, end, bottom order, which differs from the
        // order they were read in.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            WindowInsetsPaddingListener(this, startPadding, topPadding, endPadding, bottomPadding)
        )

        // カテゴリ読み込み中表示
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.isCategoriesProgressBarVisible }
            .distinctUntilChanged()
            .onEach { binding.loadingCategoryProgressBar.visibility = if (it) View.VISIBLE else View.GONE }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 処理中表示
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.isSettingCategoriesProgressBarVisible }
            .distinctUntilChanged()
            .onEach { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 保存
        binding.saveButton.setOnClickListener {
            // The save action goes straight to the view model, and the button's enabled state
            // comes only from isSaveButtonEnabled in state.
            viewModel.onClickSaveColor()
        }

        // ボタン有効化
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.isSaveButtonEnabled }
            .distinctUntilChanged()
            .onEach { binding.saveButton.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 一覧のアダプター設定
        binding.categoryList.adapter = adapter
        // A default LinearLayoutManager lays rows out vertically, one category per row.
        binding.categoryList.layoutManager = LinearLayoutManager(requireContext())

        // カテゴリ一覧のセット
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.categories }
            .distinctUntilChanged()
            .onEach { dList ->
                section.setItems(
                    dList.map {
                        // Each row's callback captures this emission's category object, so a
                        // toggle reports that object with the new checked value. A distinct
                        // categories list rebuilds every row.
                        DiseaseCategoryItem(
                            categoryId = it.id,
                            text = it.name,
                            isChecked = it.enabled
                        ) { checked -> viewModel.onClickDiseaseCheck(it, checked) }
                    }
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The section is added once, when the adapter is created, and its contents are replaced on
        // each categories emission, so the adapter never holds a stale or duplicate section.

        // 完了
        viewModel.refreshRequests
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // The completion message shows once for each emission of refreshRequests, with no
                // deduplication, unlike the state flows above.
                Snackbar.make(binding.root, R.string.m3lb_message_completed_process, Snackbar.LENGTH_SHORT).show()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // エラー処理
        viewLifecycleOwner.lifecycleScope.launch {
            // collectEvent is called inside launch rather than through launchIn, so errors are
            // handled by collectEvent's own handling of each event.
            viewModel.errorEvents
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectEvent { error ->
                    showErrorSnackbar(binding.root, error, null)
                }
        }
    }

    companion object
}
