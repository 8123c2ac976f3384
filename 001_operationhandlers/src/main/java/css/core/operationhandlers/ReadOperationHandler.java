/*
 * Runs the read-configuration-from-device operation. It locks the main window, connects, verifies
 * the loaded metadata against the device or reloads it, loads parameter data, rebuilds the service
 * class loader, initializes services, builds the GUI, reads security parameters and validates the
 * result. Metadata loading, GUI building and service initialization run under file locks named
 * after the CSS major version. A ReadProgressIndicator created per run reports progress. The
 * finally block releases both locks, unlocks the window, re-enables the read action and drops the
 * indicator. The static readSuccessful flag is cleared at the start of each run and set only after
 * validation, and isReadSuccessful exposes it.
 */
package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.DataAcquisitionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.appservices.mas.VersionObj;
import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.cpm.ReadDeviceStep;
import css.core.io.CssIOException;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;
import css.core.util.lock.FileInstanceLocker;

import pnm.config.misc.ParamData;
import pnm.ui.PnmDialog;
import pnm.ui.progressindicator.ProgressIndicator;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.OperationHandlerIfc;
import pnm.util.RemoteOperationHandler;
import pnm.util.ResourceLocker;
import pnm.util.path.PathConstants;

/**
 * This operation handler performs the read configuration from device operation.
 */
public class ReadOperationHandler implements OperationHandlerIfc, CssConstants {
	private static final CssLogger LOG = CssLogger.getCssLogger(ReadOperationHandler.class);
	
	/**
	 * Metadata directory and filename used for locking between CCC instances
	 */
	private static String METADATA_RESOURCE = null;
	private static String SERVICE_RESOURCE = null;
	static {
		// Each lock name is the resources directory, then "metadata_read" or "service_read", then
		// '_', the major version and the lock file extension; with major version 12 that gives
		// "<dir>metadata_read_12<ext>". Processes on the same major version therefore contend for
		// the same lock. If VersionObj throws, both names stay null.
		try {
			VersionObj version = new VersionObj(PathConstants.CSS_VERSION_VARIABLE.toString());
			METADATA_RESOURCE = new StringBuffer(FileInstanceLocker.getResourcesDir()).append("metadata_read").append('_').append(version.getMajorVersion()).append(FileInstanceLocker.getLockFileExtension()).toString();
			SERVICE_RESOURCE = new StringBuffer(FileInstanceLocker.getResourcesDir()).append("service_read").append('_').append(version.getMajorVersion()).append(FileInstanceLocker.getLockFileExtension()).toString();
		} catch (CSSException e) {
			LOG.error("static init - resource names were not created!", e);
		}
	}
	
	/**
	 * Set only while operationSelected runs and nulled in its finally block, so
	 * getProgressIndicator returns null between reads.
	 */
	private ProgressIndicator readIndicator = null;
	
	/**
	 * Flag to track if read was successful or not
	 */
	private static boolean readSuccessful = false;
	
    /**
     * {@inheritDoc}
     */
    @Override
    public void operationSelected(String operation, Object argument) {
		LOG.enter("operationSelected", new Object[] {operation, argument});
		// Stays null if a failure happens before the current operation is recorded, so
		// disableServices would then restore null.
		String prevOperation = null;
		boolean canProceed = true;
		Object ftpCredentials = null;
		// Cleared first so a failed or declined read reports false even after an earlier success.
		ReadOperationHandler.readSuccessful = false;
		try {
			// The read action stays disabled for the whole run; the finally block re-enables it on
			// every path.
			EngineUtilities.getMainApplicationWindow().disableActionItem(
					"Read_Configuration_From_Device");
			EngineUtilities.lockMainApplicationWindow();
			
			// When a configuration from the device or an archive is already open, the user must
			// confirm the overwrite; declining skips the read but still runs the finally block.
			if (CSSUtilities.getReadFromDeviceFlag()
					|| CSSUtilities.getOpenFromArchiveFlag()) {
				if (!EngineUtilities.closeSelected("ok_to_overwrite")) {
					canProceed = false;
				}
			}
			if (canProceed) {
				// Reset to false in the finally block.
				EngineUtilities.setReadOperation(true);
				prevOperation = CSSUtilities.getCurrentlySelectedOperation();
				CSSUtilities.setCurrentlySelectedOperation("read configuration from device");
				ConnectionService.connectForReadWrite();
				
				CSSUtilities.setResetFlag(false);
				
				readIndicator = new ReadProgressIndicator();
				ScreenManagerProxy.shutDown();
			
		        ParamData.removeAllInstances();
				String propFilePath = null;
				try {
					// Fast path: if the metadata already loaded matches the device, it is reused.
					// A MetadataMismatchException switches to the reload path below; fatal or not
					// only changes the log level.
					MetadataAcquisitionService.verifyMetadata();
	    			
	    			// are x and y in the 'verified' version compatible?
					if (!CSSUtilities.compatibleCssVersion()) {
	    				throw new CSSException("incompatible_metadata_version");
	    			}
					propFilePath = CSSUtilities.getPropertiesFileForMetadata(
		    				MetadataAcquisitionService.getMetadataFilename());
				} catch (MetadataMismatchException e) {
					if (e.isFatal()) {
						LOG.error("Cannot Verify Metadata Loaded Metadata with Device. Need Reload.", e);
					} else {
						LOG.debug("Need to load metadata, details: ", e);
					}
					// Reload path: the metadata lock is held while metadata is fetched and loaded.
					// On an incompatible version it is released before throwing; the finally block
					// unlocks it as well.
					readIndicator.pushProgressSubStep();
					
					ResourceLocker.getInstance().lockResource(METADATA_RESOURCE);
					
					readIndicator.pushProgressSubStep();
					MetadataAcquisitionService.getMetadata();
					
					// are x and y in the 'loaded off device' version compatible?
	    			if (!CSSUtilities.compatibleCssVersion()) {
	    				ResourceLocker.getInstance().unlock(METADATA_RESOURCE);
	    				throw new CSSException("incompatible_metadata_version");
	    			}
	    			propFilePath = CSSUtilities.getPropertiesFileForMetadata(
		    				MetadataAcquisitionService.getMetadataFilename());
					// The old metadata is reset before the newly fetched file is loaded with its
					// matching properties file.
					EngineUtilities.resetMetadata();
					EngineUtilities.loadMetadata(
		    				MetadataAcquisitionService.getMetadataFilename(),
		    				propFilePath);
					ResourceLocker.getInstance().unlock(METADATA_RESOURCE);
				}
				DataAcquisitionService.getParamData();
				// initiate the metadata services for the 
				//   selected Appservices. This derived expr metadata and Services
				//
				EngineUtilities.setCssClassLoader(null); //force a new classloader to be created
				MetadataServicesProvider.reset();
				CssClassLoader.setServiceRootPath(MetadataAcquisitionService
						.getServiceFilename());
				EngineUtilities.setCssClassLoader(new CssClassLoader());
				
				boolean serviceInitialized;
				// initializeService runs under the service lock. If it throws, the finally block
				// releases the lock.
				ResourceLocker.getInstance().lockResource(SERVICE_RESOURCE);
				
				readIndicator.pushProgressSubStep();
				serviceInitialized = MetadataAcquisitionService.initializeService();
				
				ResourceLocker.getInstance().unlock(SERVICE_RESOURCE);
				readIndicator.pushProgressSubStep();
				
				// The version may not parse, giving null, which skips the DTD fetch. Major version
				// 11 with initialized services fetches it; version 12 or later does not.
				Integer metadataMajorVersion = CSSUtilities
						.getComponentMajorVersion(MetadataAcquisitionService
						.getMetadataVersion());
				if (metadataMajorVersion != null 
						&& metadataMajorVersion < 12 
						&& serviceInitialized) {
					ErrorLogUtilities.getDtdFile();
				}
				
				CSSUtilities.setInitConfigFlag(false);
				readIndicator.pushProgressSubStep();
				// The metadata lock is taken again around GUI building and released once the GUI
				// exists.
				ResourceLocker.getInstance().lockResource(METADATA_RESOURCE);
				readIndicator.pushProgressSubStep();
				EngineUtilities.setLoadedMetadataMajorVer(ArchivingServices
						.getMetadataMajorVersion());
				EngineUtilities
						.buildGUI(MetadataAcquisitionService
								.getMetadataFilename(),
								PathConstants.CSS_GLOBALPARAMFILE_CHAIN
										.toString(), true, propFilePath);
				
				ResourceLocker.getInstance().unlock(METADATA_RESOURCE);
				// The progress dialog is shown only after the GUI has been built on the main
				// window.
				readIndicator.showProgressIndicator(EngineUtilities
						.getMainApplicationWindow());
				readIndicator.pushProgressSubStep();
				/**
				 * this is to block after the GUI is loaded
				 */
				if (ConnectionService.getConnectionType().equalsIgnoreCase(
						"ethernet")) {
					CssDefaultMenuHandler.disableSerialMenuChoices(
							EngineUtilities.getMainApplicationWindow());
				}
				CssDefaultMenuHandler
						.updateMenuChoices(EngineUtilities
								.getMainApplicationWindow());
				EngineUtilities
						.getMainApplicationWindow().disableActionItem(
								"Properties");
				CSSUtilities.addServiceMenuItem();
				// Menu updates happen before the window is locked again for the rest of the read.
				EngineUtilities.lockMainApplicationWindow();
				
				CSSUtilities.setReadFromDeviceFlag();
				
				readIndicator.pushProgressSubStep();
				
				// A failure here throws CssIOException. Its catch shows a dialog but does not call
				// disableServices or restore the previous operation.
				readSecurityParams();				
				
				readIndicator.pushProgressSubStep();
				// Moves the indicator from the first step to the second, which covers validation.
				readIndicator.pushProgressStep();
				readIndicator.pushProgressSubStep();
				
				validateOnRead(operation);
				
				readIndicator.pushProgressSubStep();
				
				// A non-empty defaulted-fields message replaces the generic "read_successful"
				// status.
				String defaultMessage = EngineUtilities.getDefaultedFieldsDisplayInfo();
				
				if (defaultMessage != null && defaultMessage.length() > 0) {
					readIndicator.setOperationStatusDone(defaultMessage);
				} else {
					readIndicator.setOperationStatusDone("read_successful");
				}
				
				// Set true even when services failed to initialize. In that case the status is
				// then switched to failed and the service menu disabled.
				ReadOperationHandler.readSuccessful = true;
				
				if (!serviceInitialized) {
					readIndicator
							.setOperationStatusFailed("Unable to initialize service screens.");
					CSSUtilities.disableServiceMenu();
				}
			}
		} catch (EngineUtilitiesException e) {
			LOG.error("Problem with Reading Device (PNM engine exception)", e);
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
					"read_failed");
			
			disableServices(prevOperation);
		} catch (CSSException e) {
			LOG.error("Problem with Reading Device (CSS Exception)", e);
			// The cancel status is a tri-state Boolean. True means the user cancelled, so the
			// indicator is closed without a dialog. False over ethernet with no FTP credentials
			// reports a login failure. Otherwise the message is shown if the exception is marked
			// shown. The status is reset to null afterwards.
			if (ConnectionService.getProtocolListener() != null
					&& ConnectionService.getProtocolListener()
							.isCancelButtonPressed() != null) {
				if (ConnectionService.getProtocolListener()
						.isCancelButtonPressed().booleanValue()) {
					if (null != readIndicator) {
						readIndicator.closeProgressIndicator();
					} else {
						LOG.error("operationSelected - Read Indicator is null!", e);
					}
					LOG.trace("Login canceled");
				} else if (ConnectionInfoObject.getConnectionType()
						.equalsIgnoreCase("ethernet")
						&& (ConnectionInfoObject.getFtpCredentials() == null)) {
					PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
							"unable_to_login_to_device");
				} else if (e.isShown()) {
					PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
							e.getMessage());
				}
				ConnectionService.getProtocolListener()
						.setCancelButtonStatus(null);
			} else {
				if (e.isShown()) {
					PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
							e.getMessage());
				}
			}
			disableServices(prevOperation);
		} catch (CssIOException e) {
			LOG.warn("Problem with Reading Device (CSS IO Exception)", e);
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
					e.getMessage());
		} catch (final Exception e) {
			LOG.error("Problem with Reading Device (general exception)", e);
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
					"Reading from the device failed.");
			disableServices(prevOperation);
		} finally {
			// Runs on success, on failure and when the overwrite is declined, releasing both locks
			// and the window whatever step was reached.
			ResourceLocker.getInstance().unlock(METADATA_RESOURCE);
			ResourceLocker.getInstance().unlock(SERVICE_RESOURCE);
			EngineUtilities.unlockMainApplicationWindow();
			EngineUtilities.getMainApplicationWindow().enableActionItem(
					"Read_Configuration_From_Device");
			readIndicator = null;
			EngineUtilities.setReadOperation(false);
		}
		
		LOG.exit("operationSelected");
	}
	
	/**
	 * disables services and sets PNM's current operation. As well as has error
	 * handling for those tasks
	 * 
	 * @param prevOperation
	 *            the pre-existing operation
	 */
	private void disableServices(String prevOperation) {
		// Catches Error as well as Exception, so a failure while cleaning up is logged and shown
		// rather than thrown from the catch block that called this.
		try {
		CSSUtilities.disableServiceMenu();
		CSSUtilities.setCurrentlySelectedOperation(prevOperation);
		} catch (Error | Exception e) {
			LOG.fatal("Unexpected error occurred during disabling services", e);
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(),"Unexpected error occurred.");
		}
	}
	
    /**
     * Does nothing unless the device reports security-parameter capability. The handler registered
     * for "Set Remote Access Login Banner" is preferred when it is a RemoteOperationHandler;
     * otherwise the banner screen-maker path is used. A false result becomes CssIOException.
     */
    private void readSecurityParams() throws CssIOException {
       
        if (MetadataAcquisitionService.isDeviceSecurityParamsCapable()) {
        	OperationHandlerIfc operationHandler = EngineUtilities.getMainApplicationWindow().getHandlerFor("Set Remote Access Login Banner");
    		int deviceConfig = 0;
    		boolean isSuccessfull;

    		if(operationHandler instanceof RemoteOperationHandler) {
    			isSuccessfull = ((RemoteOperationHandler)operationHandler).read();
    		} else {
                isSuccessfull = performReadSecurityParameters();
    		}
    		
            if (!isSuccessfull) {
                LOG.error("Read Security Params failed");
                throw new CssIOException("unable_to_read_security_parameters");                 
            }
        }
    }
    	
	/**
     * Builds the remote access login banner service for the given operation
     * @return the remote access login banner registered with the tools handler
     */
    @Deprecated
    private static RemoteAccessLoginBannerScreenMaker getBaner(RemoteAccessLoginBannerScreenMaker.OperationSelected operationSelected) {
		 // Fetches the banner service for the given operation, marks it regenerated and builds it.
		 // It is then registered with ToolsOperationalHandler, and the registered instance is
		 // returned.
		 RemoteAccessLoginBannerScreenMaker remoteAccessLoginBanner = 
			  RemoteAccessLoginBannerScreenMaker.getService(operationSelected);
		 
		 // Mark the remote access login banner service as regenerated
		 RemoteAccessLoginBannerScreenMaker.setServiceRegenerated(true); 
		 
		 remoteAccessLoginBanner.buildService(false);		 				 
		 ToolsOperationalHandler.setRemoteAccessLoginBanner(remoteAccessLoginBanner);
		 
		 return ToolsOperationalHandler.getRemoteAccessLoginBanner();
	}
	
    @Deprecated
	private boolean performReadSecurityParameters() {
        // A null read result counts as failure.
        Boolean isSuccessful = getBaner(RemoteAccessLoginBannerScreenMaker.OperationSelected.READ).isRemoteAccessReadSuccess();

        return isSuccessful != null ? isSuccessful.booleanValue() : false;
    }
    
    /**
	 * Returns flag value indicating if read operation was successful or not 
	 * @return	<code>true</code> if read operation was successful, <code>false</code> otherwise
	 */
	public static boolean isReadSuccessful() {
		// Static, so the value reflects the most recent read by any instance.
		return ReadOperationHandler.readSuccessful;
	}
    
   
    /**
     * Validates the read configuration while save and write actions are disabled.
     */
    private void validateOnRead(String operation) {

        // Save, Save_As and Write_Configuration_To_Device are disabled during validation. A false
        // result or an exception is only logged, so the read still completes.
        try {
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");

            Object argument[] = { operation, "ReadOperationHandler" };
            if (!EngineUtilities.validateOnRead(argument)) {              
                LOG.warn("Read Validation Failed");
            }
                      
        } catch (Exception e) {
            LOG.error("Read Validation Failed",e);
        }
        
        // Re-enabling the actions and setting the init-config flag happen after the try, so they
        // also run when validation threw.
        CSSUtilities.checkForDeviceStatus();
        
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
        CSSUtilities.setInitConfigFlag(true);
    }

	/**
	 * @return the read progress indicator
	 */
	public ProgressIndicator getProgressIndicator() {
		return readIndicator; 
	}
	
	/**
     * @see pnm.ui.progressindicator.ProgressIndicator
     * 
     */
    private class ReadProgressIndicator extends ProgressIndicator {

    	/**
    	 * A separate logger for the inner class; it shadows the outer LOG inside this class.
    	 */
    	private final CssLogger LOG = CssLogger.getCssLogger(ReadProgressIndicator.class);

    	public ReadProgressIndicator() {
    		setOperationName("css015.progress.read_name");

    		// Two steps: the first covers the work up to the pushProgressStep call in
    		// operationSelected, the second covers validation.
    		addOperationStep(new ReadDeviceStep(
    					"css015.progress.read_step_1", 9));
    		addOperationStep(new ReadDeviceStep(
    					"css015.progress.read_step_2", 2));
    		setOperationStatusInProgress("css015.progress.default_status");
    		// Called after the steps and the initial status are set.
    		postInit();
    	}
    }
}
