// Stand-in for the saved-state provider of a saved-state map.
package t1

import app.core2.SecureStore

class f0_2(store: SecureStore, kind: Int)
