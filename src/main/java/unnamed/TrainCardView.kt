/*
 * Renders a ticket card from parsed card data. The top of the card shows the departure and arrival
 * places and times, and a RecyclerView below lists the remaining key-value fields. The constructor
 * inflates the layout and wires the adapter. bindFooter then passes the adapter its context, picks
 * the train or plane branch by tedCardData.code, fills the header, filters kvList and hands the
 * result to setDataList. Any other code leaves the header and list untouched and only tints the
 * icons. Values that are not found are shown as "--".
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.calrorix.sms.model.TedKV
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.CardBgLayoutBinding
import com.calrorix.sms.plugin.databinding.TrainCardLayoutBinding

/**
 * 车票类卡片（火车票、机票）
 */
class TrainCardView(context: Context) : BaseTedCardView(context, null, 0) {
    /**
     * Inflated with attachToParent set to true, so the card layout becomes a child of this view
     * during construction.
     */
    private val binding: TrainCardLayoutBinding =
        TrainCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val trainLabels = listOf("出发地", "到达地") // 火车票列表中排除的字段
    private val planeLabels = listOf("出发地", "到达地") // 机票列表中排除的字段
    private val adapter: TrainActionAdapter


    init {
        // The background binding reuses the root inflated above, so both bindings work on the same
        // view tree.
        bgLayoutBinding = CardBgLayoutBinding.bind(binding.root)

        adapter = TrainActionAdapter()

        binding.recyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimension(R.dimen.card_inner_margin).toInt()
                )
            )
            layoutManager = NonScrollingLayoutManager(context, LinearLayoutManager.VERTICAL)
            // The qualifier is needed here because, inside apply, a plain "adapter" refers to the
            // RecyclerView's own property.
            adapter = this@TrainCardView.adapter
        }

    }

    private fun setDataList(list: List<TedKV>) {
        // This shows the list and hides the tip, and callers run bindTip afterwards, so the final
        // tip visibility is decided there.
        binding.recyclerView.visibility = View.VISIBLE
        binding.tipView.visibility = View.GONE
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    override fun bindContent(actionJson: String) {
        binding.action.body = body
        binding.action.bindData(
            msgId,
            actionJson,
            smNumber,
            tedCardData
        )
    }

    override fun bindFooter(body: String?) {

        // Adapter state is set before any list is pushed, so rows bound after notifyDataSetChanged
        // already see the body, time and links.
        activity?.let { adapter.activity = it }
        adapter.body = body ?: ""
        adapter.timestamp = receiveTime
        adapter.linkSpecs = links

        this.titleView.applyMediumTypeface()
        binding.tvFromTime.applyMediumTypeface()
        binding.tvToTime.applyMediumTypeface()

        // 火车票
        if (tedCardData.code.equals("06FF3DFF")) {
            binding.ivPlane.setImageResource(R.mipmap.ic_ted_train)

            //示例
            //出发时间: 12:08
            //十一月24日2号门
            //宁德
            //宁德站
            //到达时间: 02:11
            //十一月25日
            //厦门
            //厦门北站

            // 我们首先查找出发地信息，与到达地信息与时间信息
            binding.tvFromAddress.text = findValue("出发地")
            // findTimeValue keeps only the clock part of the value, and a missing key gives "--".
            binding.tvFromTime.text = findTimeValue("发车时间")
            binding.tvToAddress.text = findValue("到达地")
            binding.tvToTime.text = findTimeValue("到达时间")

            // 其余字段，和标题去掉，就是应该显示的
            tedCardData.kvList?.apply {
                if (isNotEmpty()) {
                    val tempList = ArrayList<TedKV>()
                    // Keeps entries whose key is not a header place, not the subtitle key, and not
                    // accepted by isTipValid. For example, keys 出发地, 车次 and 座位 with subtitle key
                    // 车次 leave only 座位.
                    forEach { keyValue ->

                        if (!trainLabels.contains(keyValue.key)
                            && keyValue.key != tedCardData.subTitle.key
                            && !isTipValid(keyValue)
                        ) {
                            tempList.add(keyValue)
                        }
                    }
                    // The subtitle is placed first in the shown list unless its key is one of the
                    // header places.
                    if (!trainLabels.contains(tedCardData.subTitle.key)) {
                        setDataList(ListUtils.readOnly(ListUtils.mutableCopy(tempList).apply {
                            add(0, tedCardData.subTitle)
                        }))
                    } else {
                        setDataList(tempList)
                    }
                    // Reached only when kvList is non-empty, so an empty or null list leaves the
                    // list and tip untouched.
                    bindTip()
                }
            }
        }
        // 机票
        else if (tedCardData.code.equals("07FF43FF")) {
            binding.ivPlane.setImageResource(R.mipmap.ic_ted_plane)
            // 示例
            //出发地: 北京首都国际机场
            //出发时间: 07:50
            //T2航站楼
            //到达地: 上海浦东国际机场
            //到达时间: 10:10
            //1号航站楼

            // 机票属于特殊类别卡片，所以，我们需要特殊处理数据
            tedCardData.scheduleInfo?.apply {
                binding.tvFromAddress.text = buildAddress("出发地", startCity, startAirport, startTerminal)
                // A null time shows "--", the same placeholder the train branch uses.
                binding.tvFromTime.text = startTime ?: "--"
                binding.tvToAddress.text = buildAddress("到达地", endCity, endAirport, endTerminal)
                binding.tvToTime.text = endTime ?: "--"
            }


            tedCardData.kvList?.apply {
                if (isNotEmpty()) {
                    val tempList = ArrayList<TedKV>()
                    forEach { keyValue ->

                        if (!planeLabels.contains(keyValue.key)
                            && keyValue.key != tedCardData.subTitle.key
                            && !isTipValid(keyValue)
                        ) {
                            tempList.add(keyValue)
                        }
                    }
                    if (!planeLabels.contains(tedCardData.subTitle.key)) {
                        setDataList(ListUtils.readOnly(ListUtils.mutableCopy(tempList).apply {
                            add(0, tedCardData.subTitle)
                        }))
                    } else {
                        setDataList(tempList)
                    }
                    bindTip()
                }
            }
        }

        // Both tints run for every card code, including codes that match neither branch.
        binding.ivPlane.setColorFilter(
            resources.getColor(
                R.color.action_text_color, context.theme
            )
        )

        binding.ivArrow.setColorFilter(
            resources.getColor(
                R.color.action_text_color, context.theme
            )
        )

    }

    override val tipView: TextView
        get() = binding.tipView

    override val titleView: TextView
        get() = binding.titleView


    // 拼接地址
    private fun buildAddress(label: String, city: String?, airport: String?, terminal: String?): String {
        // With neither a city nor an airport, the kvList value for the label is used and any
        // terminal is ignored.
        if (city == null && airport == null) return findValue(label)

        var address = city ?: ""

        if (airport != null) {
            address += airport
        }
        if (terminal != null) {
            address += terminal
        }
        // This removes every "机场". For example, city 上海, airport 浦东国际机场 and terminal T2 join to
        // 上海浦东国际机场T2, which becomes 上海浦东国际T2.
        return address.replace("机场", "")
    }


    private fun findValue(key: String): String {
        return tedCardData.find(key)?.value ?: "--"
    }


    private fun findTimeValue(vararg key: String): String {
        return tedCardData.find(*key)?.let { keyValue ->

            // 11月03 08:28
            // 11月03日 05:28
            val str = keyValue.value.split(" ")
            // A value like "11月03 08:28" splits into two parts, and "08:28" is parsed. A value
            // with no space, or with more than one space, has its first part parsed instead.
            if (str.size == 2) {
                TimeParser.parse(str[1])
            } else {
                TimeParser.parse(str[0])
            }
        } ?: "--"
    }

}
