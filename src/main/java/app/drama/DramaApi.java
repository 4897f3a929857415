/*
 * Contract for fetching a block's drama list or a single drama summary by provider type and id;
 * both calls may throw BlockParseException.
 */
package app.drama;

import app.content.model.BlockParseException;
import app.content.model.BlockType;
import app.content.model.ContentSummary;

import java.util.List;

public interface DramaApi {

  List fetchDramaList(BlockType blockType) throws BlockParseException;

  ContentSummary fetchDrama(int providerType, String dramaId) throws BlockParseException;
}
