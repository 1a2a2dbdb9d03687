/*
 * Wraps an HTML body fragment in a fixed page shell. Each CSS string becomes an inline style
 * element and each JS string an inline script element, all placed in the head. The body sits
 * inside nested main and div containers.
 */
package html

import java.util.Locale

internal object HtmlPageBuilder {
    /**
     * An empty cssList or jsList leaves its slot blank. Strings are inserted as given, without
     * escaping. renderImageProvider, called on load, is not defined in this template itself.
     */
    fun renderHtml(
        body: String,
        cssList: List<String>,
        jsList: List<String>,
    ): String =
        String.format(
            Locale.getDefault(),
            """<!DOCTYPE html>
<html>
    <head>
        <meta charset="UTF-8" />
        <meta name="viewport" content="width=device-width,initial-scale=1.0, minimum-scale=1.0,maximum-scale=1.0,user-scalable=0" />
        %s
        %s
        <script type="text/javascript">
            function bodyOnLoad() {
                renderImageProvider();
            }
        </script>
    </head>
    <body onLoad = "bodyOnLoad();" style="background-color: #ffffff;">
        <div id="sb-site">
            <main class="atlas-sp-main" role="main">
                <div class="m3app-mmedia m3sp-cat">
                    %s
                </div>
            </main>
        </div>
    </body>
</html>""",
            cssList.joinToString(separator = "", transform = { """<style type="text/css">$it</style>""" }),
            jsList.joinToString(separator = "", transform = { """<script type="text/javascript">$it</script>""" }),
            body,
        )
}
