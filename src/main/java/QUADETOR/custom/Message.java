/*
 * Shows Android toast messages built from HTML-styled text: one toast with one colour scheme, then
 * the same second styled message three times. Start calls Start2, which calls Start3, which calls
 * QUADETORCustomMessage, so all three entry points lead to the same toasts.
 */
package QUADETOR.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

public class Message {

    public static void QUADETORCustomMessage(Context context) 
    {
        Toast.makeText(context, Html.fromHtml("<b>Hacked by: <font color=#66CD00>ACME</font></b><br/><br/><font color=#EED2EE><u>ENJOY</u></font>"), Toast.LENGTH_LONG).show();
        // The parsed Spanned is built once and reused by each of the three following toasts, which
        // all show identical content.
        Spanned spanned = Html.fromHtml("<b>Hacked by: <font color=#FF7F00>ACME</font></b><br/><br/><font color=#6495ED><u>ENJOY</u></font>");

        Toast.makeText(context, spanned, Toast.LENGTH_LONG).show();
        Toast.makeText(context, spanned, Toast.LENGTH_LONG).show();
        Toast.makeText(context, spanned, Toast.LENGTH_LONG).show();

    }
    public static void Start(Context context)
    {
        Start2(context);
    }
    public static void Start2(Context context)
    {
        Start3(context); 
    }
    public static void Start3(Context context)
    {
        QUADETORCustomMessage(context);
    }
}
