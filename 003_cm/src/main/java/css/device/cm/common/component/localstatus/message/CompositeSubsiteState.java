package css.device.cm.common.component.localstatus.message;

import css.device.cm.common.component.localstatus.state.SubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteVoteState;
import css.device.cm.messages.CompositeRealTimeInformationSStateCM;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One subsite record of the subsite state frame (3018, opcode 37), read from the frame's buffer:
 * the subsite number; the state in the high nibble and the logical voice channel flags; the vote
 * flags (vote disabled, force voted, voted, voted on TDMA logical channel 1 and 2); the signal
 * quality. The bytes are read as {@link CompositeRealTimeInformationSStateCM} reads a record. A
 * record cut short by the end of the frame reads as subsite 0.
 */
public class CompositeSubsiteState {

	/**
	 * Holds this one subsite only, so every getter reads record 0.
	 */
	private final CompositeRealTimeInformationSStateCM m_record = new CompositeRealTimeInformationSStateCM();

	/**
	 * Reads the record at the buffer's position and advances the buffer past it.
	 */
	public CompositeSubsiteState(ByteBuffer buffer) {
		// At most one record's bytes, so a frame cut short gives a shorter record rather than a
		// BufferUnderflowException.
		byte[] bytes = new byte[Math.min(CompositeRealTimeInformationSStateCM.BYTESPERSUBSITE, buffer.remaining())];
		buffer.get(bytes);
		m_record.setData(bytes);
	}

	public int getSubsiteNumber() {
		return m_record.getSubSiteNumber(0);
	}

	public Boolean isVoteDisabled() {
		return m_record.getVoteDisable(0) == 1;
	}

	public boolean isForceVoted() {
		return m_record.getForceVote(0) == 1;
	}

	public SubsiteState getSubsiteState() {
		return SubsiteState.findByCode(m_record.getSubSiteState(0));
	}

	/**
	 * @return the vote states of the subsite; NOT_VOTED alone when it is not voted. The voted
	 *         flag of a subsite in analog voice is an analog vote.
	 */
	public List<SubsiteVoteState> getSubsiteVoteState() {
		List<SubsiteVoteState> states = new ArrayList<>();
		// The flags are not exclusive: a subsite voted on FDMA and both TDMA channels gives three
		// states.
		if (m_record.getVotedSubsiteFdma(0) == 1) {
			states.add(getSubsiteState() == SubsiteState.ANALOG_VOICE ? SubsiteVoteState.VOTED_ANALOG
					: SubsiteVoteState.VOTED_FDMA);
		}
		if (m_record.getVs0(0) == 1) {
			states.add(SubsiteVoteState.VOTED_TDMA_SLOT_1);
		}
		if (m_record.getVs1(0) == 1) {
			states.add(SubsiteVoteState.VOTED_TDMA_SLOT_2);
		}
		// The list is never empty.
		if (states.isEmpty()) {
			states.add(SubsiteVoteState.NOT_VOTED);
		}
		return states;
	}

	public Long getSubsiteSignalQuality() {
		// A new box on each call, never null.
		return Long.valueOf(m_record.getSignalQuality(0));
	}
}
