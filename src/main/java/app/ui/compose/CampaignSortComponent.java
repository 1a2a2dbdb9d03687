package app.ui.compose;

/**
 * Marker of the activity component that hosts the campaign sort screen; the screen injects nothing,
 * so the component only has to be of this type.
 */
public interface CampaignSortComponent {}
