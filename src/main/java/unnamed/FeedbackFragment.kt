/*
 * Collects a feedback complaint: a type chosen from a radio group, a description, a phone number
 * and picked images shown in a four-column grid. Text watchers and the radio listener copy the
 * input into the public fields and re-check the submit button, and the submit click goes to
 * ClickDispatcher3. imageList holds the picked Uris plus a trailing Uri.EMPTY add slot and is
 * shared with imageAdapter, which is handed the list again after each change. onLoadingChanged
 * toggles all inputs together and sets submitEnabled, which gates image removal and picking. The
 * image list survives recreation through the saved instance state.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.FragmentFeedbackBinding

class FeedbackFragment : BaseFeedbackFragment<FragmentFeedbackBinding>(), OnItemViewListener {
    @JvmField
    var complaintName = ""
    @JvmField
    var complaintDescription = ""
    @JvmField
    var complaintPhone = ""
    /**
     * Holds the last onLoadingChanged argument; while it is false, taps and long-presses on the
     * image grid are ignored.
     */
    private var submitEnabled = true
    @JvmField
    val imageAdapter: UploadPicAdapter = UploadPicAdapter(this)
    @JvmField
    var imageList = ArrayList<Uri>()

    /**
     * The picked image goes into imageList through ServiceHolder.onActivityResult: an image already
     * in the list only shows a toast, and the trailing add slot is replaced once 4 images are in.
     */
    private val imagePicker: ActivityResultLauncher<String> = registerForActivityResult(PickImagesContract(), ServiceHolder(12, this) as ActivityResultCallback<Uri?>)

    /**
     * Ignores the supplied inflater and parent: the layout is inflated from pluginContext without
     * being attached, so its resources come from the plugin.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentFeedbackBinding =
        { inflater, parent, savedInstanceState -> FragmentFeedbackBinding.inflate(LayoutInflater.from(pluginContext), null, false) }

    /**
     * When isLoading is true, this enables the submit button, every radio button, the description
     * and the phone field, and shows the submit label; when it is false, it disables them all and
     * shows the uploading label.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        binding.complaintSubmit.isEnabled = isLoading
        val radioGroup = binding.complaintTypeRadiogroup
        for (i in 0 until radioGroup.childCount) {
            radioGroup.getChildAt(i).isEnabled = isLoading
        }
        binding.feedbackEdit.isEnabled = isLoading
        binding.feedbackTel.isEnabled = isLoading
        submitEnabled = isLoading
        if (isLoading) {
            binding.complaintSubmit.text = pluginContext.getString(R.string.complaint_submit)
        } else {
            binding.complaintSubmit.text = pluginContext.getString(R.string.complaint_uploading_new)
        }
    }

    fun updateSubmitState() {
        // The phone is not checked here: submit is enabled once a complaint type is chosen and the
        // description is non-empty.
        binding.complaintSubmit.isEnabled = complaintName.isNotEmpty() && complaintDescription.isNotEmpty()
    }

    override fun onItemClick(view: View?, position: Int) {
        if (submitEnabled) {
            // A full list of four images has no trailing add slot, so after a removal an Uri.EMPTY
            // slot is appended again. For example, [a,b,c,d] with position 1 becomes
            // [a,c,d,EMPTY], while [a,b,EMPTY] with position 0 becomes [b,EMPTY].
            if (imageList.size != 4 || imageList.last() == Uri.EMPTY) {
                imageList.removeAt(position)
            } else {
                imageList.removeAt(position)
                imageList.add(Uri.EMPTY)
            }
            // The adapter is given the list again and redrawn in full, because it is not told
            // which position changed.
            imageAdapter.items = imageList
            imageAdapter.notifyDataSetChanged()
        }
    }

    override fun onItemLongClick(view: View?) {
        // Picking is allowed only while the list, add slot included, has fewer than five entries.
        if (submitEnabled && imageList.size < 5) {
            imagePicker.launch("image/*")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the Uris with the add slot included, so that onViewCreated can rebuild the same
        // grid.
        outState.putParcelableArrayList("imageList", imageList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the list with the trailing add slot; a list restored below replaces it.
        imageList.add(Uri.EMPTY)

        wrapButton(binding.complaintContainer, binding.complaintSubmit)
        binding.layoutFeedback.setOnApplyWindowInsetsListener { _, insets -> insets }
        binding.complaintTypeRadiogroup.setOnCheckedChangeListener { group, checkedId ->
            complaintName = group.findViewById<RadioButton>(checkedId)?.text?.toString() ?: ""
            updateSubmitState()
        }
        
        // Four columns match the four-entry limit, so all slots, the add slot included, fit on one
        // row.
        binding.feedbackAddImageRcv.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.feedbackAddImageRcv.adapter = imageAdapter
        imageAdapter.items = imageList

        binding.feedbackEdit.hint = String.format(pluginContext.getString(R.string.feedback_des_hint), 5)
        binding.feedbackEdit.addTextChangedListener(object : AndroidTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                complaintDescription = input
                updateSubmitState()
            }
        })

        binding.feedbackTel.addTextChangedListener(object : AndroidTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                complaintPhone = input
                // Re-runs the same check, although the phone does not affect its outcome.
                updateSubmitState()
            }
        })

        // The submit click is delegated to ClickDispatcher3, which receives this fragment.
        binding.complaintSubmit.setOnClickListener(ClickDispatcher3(7, this))
        applyMagicBackgroundColor(binding.feedbackQuestion)
        applyMagicBackgroundColor(binding.feedbackDes)
        applyMagicTopMargin(binding.feedbackDes)
        applyMagicBackgroundColor(binding.feedbackUpload)
        applyMagicTopMargin(binding.feedbackUpload)
        applyMagicBackgroundColor(binding.feedbackPhone)
        applyMagicTopMargin(binding.feedbackPhone)
        
        // This runs after the adapter was bound, so the restored list replaces the one holding the
        // fresh add slot and is handed to the adapter again.
        savedInstanceState?.getParcelableArrayList<Uri>("imageList")?.let {
            imageList = it
            imageAdapter.items = imageList
        }
    }
}
