package com.m3.app.android.feature.ixnenix.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m3.app.android.feature.ixnenix.databinding.IxnenixFragmentPostTopicBottomSheetBinding

/**
 * The sheet the post-topic button of the Ixnenix tab opens: the user picks the kind of question
 * to post, or cancels. A picked kind goes to the tab as the fragment result "request_key_post_topic"
 * (the [PostType] under "result_key_post_type"), which [PostTopicResultListener] handles.
 */
class IxnenixPostTopicBottomSheetDialogFragment : BottomSheetDialogFragment() {

    enum class PostType {
        Clinical,
        Lifestyle,
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        IxnenixFragmentPostTopicBottomSheetBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = IxnenixFragmentPostTopicBottomSheetBinding.bind(view)
        binding.clinicalButton.setOnClickListener(IxnenixTopClickListener(0, this))
        binding.lifestyleButton.setOnClickListener(IxnenixTopClickHandler(0, this))
        binding.cancelButton.setOnClickListener(IxnenixTopClickListener(1, this))
    }

    /** Hands the picked kind to the fragment that showed the sheet. */
    fun setPostType(postType: PostType) {
        parentFragmentManager.setFragmentResult(
            "request_key_post_topic",
            bundleOf("result_key_post_type" to postType),
        )
    }

    fun dismissSheet() {
        dismiss()
    }
}
