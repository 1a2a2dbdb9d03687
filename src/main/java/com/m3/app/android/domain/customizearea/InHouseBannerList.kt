/*
 * Wraps in-house banners in the RotatingPicker base and filters its items directly. Equality
 * covers both items and position, so a StateFlow re-emits only when either one differs.
 */
package com.m3.app.android.domain.customizearea

class InHouseBannerList(
  all: List<InHouseBanner>,
) : RotatingPicker<InHouseBanner>(
  all = all,
) {
  override fun filterItems(filter: (InHouseBanner) -> Boolean): List<InHouseBanner> {
    return items.filter(filter)
  }

  override fun equals(other: Any?): Boolean {
    if (other !is InHouseBannerList) {
      return false
    }
    return items == other.items && position == other.position
  }

  override fun hashCode(): Int {
    return items.hashCode() * 31 + position.hashCode()
  }

  companion object {
    val EMPTY: InHouseBannerList = InHouseBannerList(all = emptyList())
  }
}
