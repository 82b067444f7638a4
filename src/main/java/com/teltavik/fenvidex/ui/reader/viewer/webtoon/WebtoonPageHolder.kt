/*
 * Shows one chapter page of the webtoon reader as HTML text in a WebView, with a progress
 * indicator and an error layout around it. bind stores the page, starts its load on an IO
 * coroutine and collects its status flow on the main scope; each state switches the progress,
 * error and WebView views. On the first READY state the WebView is created once, and each later
 * READY state reloads the page's content into it. After every load, the client injects CSS built
 * from the viewer config into shosetsuStyle and runs a script that reports paragraphs back through
 * ShosetsuScript into the bound chapter's contentList and last-read index. recycle only cancels
 * the load job, while destroy also releases the scope, the style listener and the WebView.
 */
package com.teltavik.fenvidex.ui.reader.viewer.webtoon

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.databinding.ChapterReaderHtmlBinding
import com.teltavik.fenvidex.databinding.ReaderErrorBinding
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.online.HttpSource
import com.teltavik.fenvidex.ui.reader.model.ReaderPage
import com.teltavik.fenvidex.ui.reader.setting.TextAlignment
import com.teltavik.fenvidex.ui.reader.setting.TextFont
import com.teltavik.fenvidex.ui.reader.viewer.ReaderPageImageView
import com.teltavik.fenvidex.ui.reader.viewer.ReaderProgressIndicator
import com.teltavik.fenvidex.ui.webview.WebViewActivity
import com.teltavik.fenvidex.util.system.dpToPx

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.collectLatest

import fenvidex.core.util.lang.launchIO
import fenvidex.core.util.lang.launchUI

/**
 * Holder of the webtoon reader for a single page of a chapter.
 *
 * @param frame the root view for this holder.
 * @param viewer the webtoon viewer.
 * @constructor creates a new webtoon holder.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class WebtoonPageHolder(
    private val frame: ReaderPageImageView,
    viewer: WebtoonViewer,
) : WebtoonBaseHolder(frame, viewer) {
    /**
     * Loading progress bar to indicate the current progress.
     */
    private val progressContainer: ViewGroup = FrameLayout(context)

    /**
     * Created in init after progressContainer is attached to the frame.
     */
    private val progressIndicator: ReaderProgressIndicator

    /**
     * Error layout to show when the image fails to load.
     */
    private var errorLayout: ReaderErrorBinding? = null

    /**
     * Webview for displaying html when in text noval format
     */
    private var webView: WebView? = null

    /**
     * WebView Binding
     */
    private var webViewBinding: ChapterReaderHtmlBinding? = null

    /**
     * Coroutine scope in which the page is loaded
     */
    private val scope = MainScope()

    /**
     * Styles for the webview elements
     */
    val shosetsuStyle = hashMapOf<String, HashMap<String, String>>()

    companion object {
        // Packs the red, green and blue bytes of an ARGB colour int into a CSS rgb() value and
        // drops alpha, e.g. 0xFF336699 gives rgb(51,102,153).
        fun Int.cssColor(): String {
            val r = (this shr 16) and 0xFF
            val g = (this shr 8) and 0xFF
            val b = this and 0xFF
            return "rgb($r,$g,$b)"
        }
    }

    /**
     * Built once per holder on first access and added to the WebView under the name
     * shosetsuScript, so the page's JavaScript can call the methods below.
     */
    val shosetsuScript: ShosetsuScript by lazy { ShosetsuScript() }

    /**
     * The WebView calls JavascriptInterface methods on its own background thread, so every method
     * hops to the main thread with launchUI before it touches the bound page or the reader
     * activity.
     */
    inner class ShosetsuScript {
        @JavascriptInterface
        fun onClick() {
            launchUI { onClickMethod() }
        }

        /**
         * Replaced in the READY branch with a menu toggle; until then clicks in the page do
         * nothing.
         */
        var onClickMethod: () -> Unit = {}

        @JavascriptInterface
        fun putElementTextInList(text: String) {
            launchUI {
                page!!.chapter.contentList.add(text)
            }
        }

        @JavascriptInterface
        fun onTextElementCountReady(count: Int) {
            launchUI {
                page!!.chapter.totalTextElements = count
                Log.d("ContentCount WebToon : ", "chapterName : ${page!!.chapter.chapter.name}")
                Log.d("ContentCount WebToon : ", "onTextElementCountReady: $count")
                Log.d("ContentCount WebToon : ", "putElementsTextInList: ${page!!.chapter.contentList.size}")
            }
        }

        @JavascriptInterface
        fun onLongTap(paragraphIndex: Int) {
            launchUI {
                page!!.chapter.lastReadElementIndex = paragraphIndex

                if (page!!.chapter.page != null) {
                    viewer.activity.onParagraphUpdated(page!!.chapter)
                }
            }
        }
    }

    /**
     * Page of a chapter.
     */
    private var page: ReaderPage? = null

    /**
     * Job for loading the page.
     */
    private var loadJob: Job? = null

    init {
        // The progress container is as tall as the recycler, so a page that is still loading fills
        // one screen before its content arrives.
        frame.addView(progressContainer, MATCH_PARENT, viewer.recycler.height)
        progressIndicator = ReaderProgressIndicator(context).apply {
            // The cast needs the indicator to already carry FrameLayout params; only the top
            // margin changes, e.g. a 2000 px recycler gives a 500 px margin.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                val margin = viewer.recycler.height / 4
                setMargins(leftMargin, margin, rightMargin, bottomMargin)
            }
        }
        progressContainer.addView(progressIndicator)

        // Applies the side and bottom margins from the config before any content is shown.
        refreshLayoutParams()

        frame.onImageLoaded = {
            progressContainer.isVisible = false
        }
        // A failed image load hides the progress and shows the error layout with its
        // open-in-WebView button.
        frame.onImageLoadError = {
            progressContainer.isVisible = false
            initErrorLayout(true)
        }
        frame.onScaleChanged = {
            viewer.activity.hideMenu()
        }
    }

    private fun refreshLayoutParams() {
        // The frame is full width and as tall as its content. Outside continuous mode each page
        // gets a 15 dp gap below it. The side margin is a percentage of the screen width, e.g.
        // sidePadding 10 on a 1080 px screen gives 108 px on each side.
        frame.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            if (!viewer.isContinuous) {
                bottomMargin = 15.dpToPx
            }
            // side padding is a percentage of the screen width
            val margin = (viewer.config.sidePadding / 100f * Resources.getSystem().displayMetrics.widthPixels).toInt()
            marginEnd = margin
            marginStart = margin
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initErrorLayout(withOpenInWebView: Boolean): Unit {
        if (errorLayout == null) {
            val inflater = LayoutInflater.from(context)
            val binding = ReaderErrorBinding.inflate(inflater, frame, false)
            errorLayout = binding
            frame.addView(binding.rootView)
            binding.rootView.layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                (viewer.recycler.height * 0.8).toInt(),
            )
            binding.actionRetry.setOnClickListener {
                // Retry reads the page when clicked and asks its loader to load it again; the
                // status flow then hides this layout.
                page?.let { it.chapter.pageLoader?.retryPage(it) }
            }

            // The url is read only when the layout is inflated; without one, the open-in-WebView
            // button gets no click listener.
            val url = page?.chapter?.chapter?.url
            if (url != null) {
                binding.actionOpenInWebView.setOnClickListener {
                    // Sources store chapter urls without their domain: the source's address goes before.
                    val source = page?.chapter?.source as? HttpSource
                    // A url that starts with "http" is used as it is; a path such as "/c/1" gets
                    // the HTTP source's baseUrl in front, or nothing when the source is not an
                    // HttpSource.
                    val intent = WebViewActivity.newIntent(
                        context,
                        if (url.startsWith("http")) url else source?.baseUrl.orEmpty() + url,
                        page?.chapter?.source?.id,
                        page?.chapter?.source?.name,
                    )
                    context.startActivity(intent)
                }
            }
        }

        errorLayout?.actionOpenInWebView?.isVisible = withOpenInWebView
    }

    /**
     * Clearing the field makes the next initErrorLayout inflate a new layout, with listeners that
     * read the page bound at that time.
     */
    private fun removeErrorLayout() {
        if (errorLayout != null) {
            frame.removeView(errorLayout!!.rootView)
            errorLayout = null
        }
    }

    fun syncStylesWithViewModel() {
        // Fills shosetsuStyle as a selector to properties map. getOrPut reuses the same inner
        // maps, so each call overwrites these keys in place and leaves any other keys there.
        val bodyStyle = shosetsuStyle.getOrPut("body", ::hashMapOf)

        //set the padding
        bodyStyle.put("padding", (0.5f + ((viewer.config.sidePadding / 10f)).toDouble()).toString() + "em")
        //set the webview background color
        bodyStyle.put("background-color", context.getColor(viewer.config.defaultBackground).cssColor())
        //set the webview text color
        bodyStyle.put("color", context.getColor(viewer.config.textColor).cssColor())
        //set the webview text size
        bodyStyle.put("font-size", viewer.config.textSize.toString() + "pt")
        //set the webview text font
        bodyStyle.put("font-family", "\"" + viewer.config.fontFamilyName + "\"")
        bodyStyle.put("scroll-behavior", "smooth")
        bodyStyle.put("text-indent", "0.2em")
        //set text alignement
        bodyStyle.put("text-align", TextAlignment.entries[viewer.config.textAlignement].name)

        bodyStyle.put("overflow-wrap", "break-word")
        // Derived from the paragraph spacing, e.g. a spacing of 4 gives a line-height of 3.
        bodyStyle.put("line-height", "${viewer.config.paragraphSpacing / 2 + 1}")
        val loader = viewer.activity.viewModel.loader

        // Pages from Arabic-language sources get right-to-left text direction.
        if (loader?.source?.lang == "ar") {
            bodyStyle["direction"] = "rtl"
        }

        shosetsuStyle.getOrPut("p", ::hashMapOf)["margin-top"] = "0.2em"

        // Images shrink to the page width instead of overflowing it.
        shosetsuStyle.getOrPut("img", ::hashMapOf).also {
            it["max-width"] = "100%"
            it["height"] = "initial !important"
        }
        shosetsuStyle.getOrPut("bookmark", ::hashMapOf).also {

            // The image is loaded from raw resources through the android_res URL scheme, which the
            // page can reach because it is loaded with that base URL.
            it["background"] = "url(file:///android_res/raw/file.jpg)"

            it["color"] = context.getColor(android.R.color.white).cssColor() + " !important"
            it["display"] = "block"
            it["padding"] = "4px"
            it["background-repeat"] = "no-repeat"
            it["background-size"] = "cover"
            it["background-position"] = "center"
        }



        // Rules for the favoriteline selector, written in the same way as those for bookmark.
        shosetsuStyle.getOrPut("favoriteline", ::hashMapOf).also {
            it["background"] = context.getColor(R.color.md_theme_light_shadow).cssColor() + " !important"
            it["color"] = context.getColor(android.R.color.white).cssColor() + " !important"
        }
    }

    /**
     * Writes the current styles into the page's style element.
     */
    private fun injectCss() {
        // Re-syncs before every injection, so a config change shows up at the next page load or
        // listener call.
        syncStylesWithViewModel()

        // Serialises each rule as "selector {prop:val;prop:val;}", e.g. body
        // {padding:1.5em;color:rgb(0,0,0);}, with the rules joined one after another.
        val styles = shosetsuStyle.entries.map {
            "${it.key} {${it.value.entries.map { attrib -> "${attrib.key}:${attrib.value}" }.joinToString(prefix = "", postfix = ";", separator = ";")}}"
        }.joinToString(prefix = "", postfix = "", separator = "")

        val data = styles.encodeToByteArray()
        // The CSS goes into the script as Base64, so quotes or backticks in it cannot end the
        // template literal; atob decodes it and ignores the line breaks that Base64.DEFAULT
        // inserts.
        val base64 = Base64.encodeToString(data, Base64.DEFAULT)
        // Reuses the single style element with id shosetsu-style, so repeated injections replace
        // the CSS instead of adding more; it needs the WebView to exist.
        webView!!.evaluateJavascript(
            """
            style = document.getElementById('shosetsu-style');
            if(!style){
            	style = document.createElement('style');
            	style.id = 'shosetsu-style';
            	style.type = 'text/css';
            	document.head.appendChild(style);
            }
            style.textContent = atob(`$base64`);
            """.trimIndent(),
            null,
        )
    }

    /**
     * Binds the given [page] with this view holder, subscribing to its state.
     */
    fun bind(page: ReaderPage) {
        // The field is set before launching because the job reads it. Cancelling the previous job
        // stops the old page's status collection from changing this holder.
        this.page = page
        loadJob?.cancel()
        loadJob = scope.launch {
            // The job ends without doing anything when no page is bound or the chapter has no page
            // loader.
            val page = this@WebtoonPageHolder.page ?: return@launch
            val loader = page.chapter.pageLoader ?: return@launch
            // In a supervisorScope a failing loadPage child does not cancel the status collection
            // beside it.
            supervisorScope {
                launchIO {
                    loader.loadPage(page)
                }
                // collectLatest cancels the branch for the previous state when a new one arrives,
                // e.g. the progress collection in DOWNLOAD_IMAGE ends when READY comes.
                page.statusFlow.collectLatest {
                    when (it) {
                        Page.State.QUEUE -> {
                            progressContainer.isVisible = true
                            progressIndicator.isVisible = true

                            removeErrorLayout()
                        }

                        Page.State.LOAD_PAGE -> {
                            progressContainer.isVisible = true
                            progressIndicator.isVisible = true

                            removeErrorLayout()
                        }

                        Page.State.DOWNLOAD_IMAGE -> {
                            progressContainer.isVisible = true
                            progressIndicator.isVisible = true

                            removeErrorLayout()
                            page.progressFlow.collectLatest {
                                // Progress of 0 to 100 maps to 0 to 1 for the indicator, e.g. 45
                                // becomes 0.45.
                                progressIndicator.progress = it / 100f
                            }
                        }

                        Page.State.READY -> {
                            // Resets the indicator so the next download starts from empty.
                            progressIndicator.progress = 0 / 100f
                            progressContainer.isVisible = false

                            removeErrorLayout()
                            if (this@WebtoonPageHolder.page == null) return@collectLatest

                            // The WebView, its client, the bridge and the style listener are set
                            // up only on the first READY state for this holder and reused for
                            // every later page bound to it.
                            if (webView == null) {
                                // Inflated without a parent; its root is added to the frame at the
                                // end of this block.
                                val inflater = LayoutInflater.from(viewer.activity.baseContext)
                                webViewBinding = ChapterReaderHtmlBinding.inflate(inflater, null, false)
                                webView = webViewBinding!!.webView

                                // A click inside the page hides the reader menu when it is visible
                                // and shows it otherwise.
                                this@WebtoonPageHolder.shosetsuScript.onClickMethod = {
                                    if (viewer.activity.viewModel.state.value.menuVisible) {
                                        viewer.activity.hideMenu()
                                    } else if (!viewer.activity.viewModel.state.value.menuVisible) {
                                        viewer.activity.setMenuVisibility(true, true)
                                    }
                                }

                                webView?.apply {
                                    // JavaScript is needed for the CSS injection, the paragraph
                                    // script and the shosetsuScript bridge.
                                    settings.javaScriptEnabled = true
                                    settings.setSupportZoom(false)
                                    settings.builtInZoomControls = false
                                    settings.displayZoomControls = false
                                    addJavascriptInterface(shosetsuScript, "shosetsuScript")
                                    isLongClickable = true
                                    webViewClient = object : WebViewClient() {

                                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                            super.onPageStarted(view, url, favicon)
                                        }


                                        // A resource error hides the progress and shows the error
                                        // layout with its open-in-WebView button.
                                        override fun onReceivedError(
                                            view: WebView?,
                                            request: WebResourceRequest?,
                                            error: WebResourceError?,
                                        ) {
                                            super.onReceivedError(view, request, error)
                                            progressContainer.isVisible = false
                                            initErrorLayout(true)
                                        }

                                        // The order matters here. CSS goes in first, and
                                        // contentList is cleared before the script runs, so its
                                        // putElementTextInList calls rebuild the list for this
                                        // document rather than adding to the one before.
                                        override fun onPageFinished(view: WebView?, url: String?) {
                                            injectCss()
                                            super.onPageFinished(view, url)

                                            this@WebtoonPageHolder.page!!.chapter.contentList.clear()


                                            // The script collects every element that has non-blank
                                            // direct text, reports each innerHTML and dims
                                            // elements up to the stored last-read index, which is
                                            // inserted when the script is built. It then adds
                                            // double-tap handlers, reports the count and forwards
                                            // window clicks to onClick. Dimmed elements get alpha
                                            // 1.0 - 0.5 = 0.5, e.g. with index 2 paragraphs 0 to 2
                                            // are at half opacity. ${'$'} writes a literal $ to
                                            // anchor the regex, because raw strings interpolate.
                                            webView!!.evaluateJavascript(
                                                """
                        // Helper function to convert RGB to RGBA
                        function reduceTransparency(element, reductionFactor) {
                            // Get the current computed color of the element
                            var computedStyle = window.getComputedStyle(element);
                            var currentColor = computedStyle.color;
                        
                            // Extract RGB and RGBA values
                            var rgbaMatch = currentColor.match(/^rgba?\((\d+),\s*(\d+),\s*(\d+)(?:,\s*(\d*\.?\d+))?\)${'$'}/);
                        
                            if (rgbaMatch) {
                                var r = parseInt(rgbaMatch[1]);
                                var g = parseInt(rgbaMatch[2]);
                                var b = parseInt(rgbaMatch[3]);
                                var a = 1.0; // Default alpha to 1 if not present
                        
                                // Reduce the transparency by the specified reduction factor
                                var newAlpha = Math.max(0, a - reductionFactor); // Ensure alpha stays in range [0, 1]
                        
                                // Apply the new color with reduced transparency
                                var newColor = 'rgba(' + r + ', ' + g + ', ' + b + ', ' + newAlpha + ')';
                                element.style.color = newColor;
                            }
                        }
                        // fill transparency
                        function fillElementsTransparency(elements, indexStop) {
                            textElements.forEach(function(element, index) {
                                 if(index <= indexStop){
                                     reduceTransparency(element, 0.5);
                                 } else {
                                     reduceTransparency(element, 0.0);
                                 }
                            });
                        }
                        // Function to count elements that contain direct text nodes
                        function countTextElements() {
                            // Select all elements in the document
                            var allElements = document.querySelectorAll('body *:not(script):not(style):not(iframe):not(noscript)');
                            var textElements = [];
                        
                            // Loop through all elements to find those with direct text nodes
                            allElements.forEach(function(element) {
                                // Check if the element has direct text nodes
                                for (var i = 0; i < element.childNodes.length; i++) {
                                    if (element.childNodes[i].nodeType === Node.TEXT_NODE && element.childNodes[i].textContent.trim().length > 0) {
                                        textElements.push(element);
                                        shosetsuScript.putElementTextInList(element.innerHTML);
                                        break;
                                    }
                                }
                            });
                            
                            textElements.forEach(function(element, index) {
                                var lastClick = 0;
                                element.addEventListener('touchstart', function(e) {
                                      var date = new Date();
                                      var time = date.getTime();
                                      var time_between_taps = 200; // 200ms
                                      if (time - lastClick < time_between_taps) {
                                        shosetsuScript.onLongTap(index);
                                        fillElementsTransparency(textElements, index);
                                      }
                                      lastClick = time;
                                });
                            });
                        
                            return textElements;
                        }
                        
                        var textElements = countTextElements();
                        
                        fillElementsTransparency(textElements, ${this@WebtoonPageHolder.page!!.chapter.lastReadElementIndex});
                        
                        // Notify Android of the text element count
                        shosetsuScript.onTextElementCountReady(textElements.length);
                        
                        window.addEventListener("click",(event)=>{ shosetsuScript.onClick(); });
                        """.trimIndent(),
                                                null,
                                            )
                                        }
                                    }
                                }

                                // The listener is keyed by this holder, so config changes restyle
                                // the live page. A true flag also sets the page's status to READY
                                // again, which this collector answers by reloading the content.
                                // destroy removes the listener.
                                viewer.config.webViewStyleChangedListeners[this@WebtoonPageHolder] = {
                                    injectCss()

                                    if (it) this@WebtoonPageHolder.page?.status = Page.State.READY
                                }

                                frame.addView(webViewBinding!!.rootView)
                            }

                            // Shown again on every READY state, including those after the WebView
                            // was first created.
                            webView!!.isVisible = true

                            // When the page has no content, the WebView keeps whatever it last
                            // showed.
                            val content = this@WebtoonPageHolder.page!!.content ?: return@collectLatest

                            syncStylesWithViewModel()

                            var fontFaces = ""
                            // Builds an @font-face rule for each TextFont except those with
                            // prefValue 4 or 5, so the family names set in font-family can resolve
                            // to their sources.
                            TextFont.entries.forEach { font ->
                                if (font.prefValue != 4 && font.prefValue != 5) {
                                    fontFaces += """
                                        @font-face {
                                            font-family: '${font.familyFontName}';
                                            src: url('${font.familyFontSrc}');
                                        }
                                        """.trimIndent()
                                }
                            }

                            // The content goes into the body unescaped, as HTML, next to the
                            // mark.js script from raw resources.
                            val r = "<html><head><style>$fontFaces</style><script src=\"file:///android_res/raw/mark.js\"></script></head><body>$content</body></html>"

                            // The android_res base URL lets resource URLs in the content and the
                            // styles resolve. Finishing this load calls onPageFinished, which
                            // injects the CSS and runs the paragraph script.
                            webView!!.loadDataWithBaseURL("file:///android_res/", r, "text/html", "UTF-8", null)
                        }

                        Page.State.ERROR -> {
                            // A failed page load shows the error layout without the
                            // open-in-WebView button.
                            progressContainer.isVisible = false
                            initErrorLayout(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops loading the page when the holder is recycled; the next bind loads its page again.
     */
    fun recycle() {
        // The scope, the WebView and the style listener stay in place so the holder can be bound
        // again.
        loadJob?.cancel()
    }

    /**
     * Releases the holder when the reader is closed: its scope, its style listener and the WebView.
     */
    fun destroy() {
        // Once the scope is cancelled, jobs from later bind calls start already cancelled, so the
        // holder cannot show pages after this.
        scope.cancel()
        viewer.config.webViewStyleChangedListeners.remove(this)
        webView?.destroy()
    }
}
