/*
 * Holds two composable lambdas as fields of one object that draw a VIP FAQ block inside a lazy
 * list. vipFaqSection shows a title and a full-width elevated card, and hands vipFaqAnswers to the
 * card as its content, so composition goes from the list item into the card and then into the
 * answers column. Neither lambda keeps any state. Every padding, shape and text style is read from
 * MaterialTheme while composing, so the block follows whatever theme is current.
 */
package com.teltavik.presentation.more.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import fenvidex.presentation.core.components.material.padding

internal object ComposableSingletonsActivationScreenContent {
    /**
     * Its ColumnScope receiver matches the content parameter type of ElevatedCard, so the lambda
     * can be passed to the card directly. It lists four QuestionVipItem calls in a fixed order.
     * Each call gets a question in bodyMedium and an answer in labelMedium. Adding an entry means
     * adding another call in the order it should appear.
     */
    @JvmField
    val vipFaqAnswers: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(MaterialTheme.padding.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                QuestionVipItem(
                    "Can i really disable ads from my application forever ?",
                    MaterialTheme.typography.bodyMedium,
                    "Yes you can.",
                    MaterialTheme.typography.labelMedium
                )
                QuestionVipItem(
                    "How much should i pay for it ?",
                    MaterialTheme.typography.bodyMedium,
                    "The price to get your activation code and get the access to the VIP system is 20$.",
                    MaterialTheme.typography.labelMedium
                )
                QuestionVipItem(
                    "Is it a subscription system that i need to keep paying for ?",
                    MaterialTheme.typography.bodyMedium,
                    "No it\'s not a subscription system, it\'s a one time fee you pay, and you get access to all our current and future application as a vip free from ads.",
                    MaterialTheme.typography.labelMedium
                )
                QuestionVipItem(
                    "How can i pay for it then to get it ?",
                    MaterialTheme.typography.bodyMedium,
                    "Simply join our discord server, that you can find the link for in our the about page, and run either the command /info in the server to get all the information\'s you need or ping one of the moderators or the admin in the server to get details answers for your questions.",
                    MaterialTheme.typography.labelMedium
                )
            }
        )
    }

    /**
     * Lazy list item: a title from R.string.vip_system, then a full-width ElevatedCard whose
     * content is vipFaqAnswers, read only when this item composes.
     */
    @JvmField
    val vipFaqSection: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.vip_system),
            modifier = Modifier.padding(
                horizontal = MaterialTheme.padding.extraLarge,
                vertical = MaterialTheme.padding.medium
            ),
            style = MaterialTheme.typography.titleMedium
        )
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .padding(MaterialTheme.padding.medium),
            shape = MaterialTheme.shapes.extraLarge,
            content = vipFaqAnswers
        )
    }
}
