// Stands in for the kotlin-android-extensions synthetic properties of layout fragment_register.
package kotlinx.android.synthetic.main.fragment_register

import com.elrevio.atimemedia.R

/**
 * Searches the fragment's view anew on each access, unlike the plugin, which caches found views
 * per fragment.
 */
private fun <T : android.view.View> androidx.fragment.app.Fragment.find(id: Int) = java.util.Optional.ofNullable(view?.findViewById<T>(id)).orElse(null)

val androidx.fragment.app.Fragment.btnCreateAccount get() = find<android.widget.Button>(R.id.btnCreateAccount)
val androidx.fragment.app.Fragment.edtConfirmPassword get() = find<android.widget.EditText>(R.id.edtConfirmPassword)
val androidx.fragment.app.Fragment.edtEmail get() = find<android.widget.EditText>(R.id.edtEmail)
val androidx.fragment.app.Fragment.edtPassword get() = find<android.widget.EditText>(R.id.edtPassword)
val androidx.fragment.app.Fragment.progress_circular_lib get() = find<com.wang.avi.AVLoadingIndicatorView>(R.id.progress_circular_lib)
val androidx.fragment.app.Fragment.tlConfirmPassword get() = find<com.google.android.material.textfield.TextInputLayout>(R.id.tlConfirmPassword)
val androidx.fragment.app.Fragment.tlEmail get() = find<com.google.android.material.textfield.TextInputLayout>(R.id.tlEmail)
val androidx.fragment.app.Fragment.tlPassword get() = find<com.google.android.material.textfield.TextInputLayout>(R.id.tlPassword)
val androidx.fragment.app.Fragment.tvBack get() = find<android.widget.TextView>(R.id.tvBack)
val androidx.fragment.app.Fragment.tvTermAndPolicy get() = find<android.widget.TextView>(R.id.tvTermAndPolicy)
