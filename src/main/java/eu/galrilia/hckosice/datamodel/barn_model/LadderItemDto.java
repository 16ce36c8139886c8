package eu.galrilia.hckosice.datamodel.barn_model;

/**
 * Class for Ladder JSON
 */
public class LadderItemDto {
}
