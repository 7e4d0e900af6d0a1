package com.elrevio.atimemedia.utils

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation over several navigation graphs: one NavHostFragment per graph in containerId,
 * the graph's id being its menu item's id. Hosts of the tabs not shown are detached, so each tab
 * keeps its own back stack; the LiveData holds the NavController of the selected tab. A deep link
 * in the intent selects the tab whose graph handles it.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    // Maps each graph id to its host's tag. A lookup of an unknown id returns null, which select
    // reports as a failed selection.
    val graphIdToTag = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        // A host restored by the fragment manager is reused; otherwise a new one is added.
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                // commitNow makes the host's navController available on the next line.
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val graphId = host.navController.graph.id
        graphIdToTag.put(graphId, tag)
        // If several graphs handle the deep link, the last one in the list wins.
        if (host.navController.handleDeepLink(intent)) selectedItemId = graphId
    }

    fun select(graphId: Int): Boolean {
        val selectedTag = graphIdToTag[graphId] ?: return false
        val transaction = fragmentManager.beginTransaction()
        for (i in 0 until graphIdToTag.size()) {
            val host = fragmentManager.findFragmentByTag(graphIdToTag.valueAt(i)) ?: continue
            if (graphIdToTag.valueAt(i) == selectedTag) {
                // As the primary navigation fragment, the selected host receives system back
                // first.
                transaction.attach(host).setPrimaryNavigationFragment(host)
            } else {
                transaction.detach(host)
            }
        }
        transaction.commitNow()
        selectedNavController.value = (fragmentManager.findFragmentByTag(selectedTag) as NavHostFragment).navController
        return true
    }

    // Applies the starting tab, which is the menu default or the deep-link tab set above. If
    // selectedItemId matches no graph, the LiveData stays empty.
    select(selectedItemId)
    // The listener returns select's result, so an item without a graph is not shown as selected.
    setOnNavigationItemSelectedListener { item -> select(item.itemId) }

    return selectedNavController
}
