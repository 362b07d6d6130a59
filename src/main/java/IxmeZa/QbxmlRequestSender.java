package IxmeZa;

/**
 * QbxmlRequestSender handles the communication with QuickBooks through the remote connector.
 * Despite the name "REQUEST SENDER", this Class is also responsible for receiving responses.
 */
class QbxmlRequestSender implements ConnectorEventListener, Runnable {
   String errorMessage = "";

   // ####################################
   // ### Private instance variables ###
   // ######################################

   private int delayAfterOpen = 0;
   private int pendingOperation = 0; // The operation that needs performed, 0 =
   // none
   private DataModule connection; // The TDataModule that created this worker
   private Object lock; // The thread synchronization lock
   private boolean running = false; // Whether we are still running
   private Thread worker; // A pointer to the actual thread object
   // ------------------------------------------------------------------------------------------
   // - Private instance variables specific for "sendQbxmlRequest" operation type -
   // ------------------------------------------------------------------------------------------
   private String requestXml; // The qbXML data to send
   private int interactionType; // as needed
   private String connectorUrl; // as needed
   private String connectorUser; // as needed
   private String connectorPassword; // as needed
   private int timeoutSeconds; // as needed
   private String applicationId; // as needed
   private String applicationName; // as needed
   private String companyFile; // as needed
   private int connectionMode; // as needed
   private String qbxmlVersion = ""; // as needed
   private String response; // The qbXML response received from QuickBooks
   private boolean cancelled; // Operation cancelled, throw exception to the caller

   private String postUrl = "";   
   private int authFlags = 0;
   private boolean loggingEnabled = false;
   private int umpMode = 2;
   private int pdpMode = 2;
   private int delayAfterClose;
   private byte[] trustedCertificate;

   private boolean qbposEnabled = false;
   private String qbposVersion = "11";
   private boolean qbposPractice = false;
   private String qbposNote = "";
   private String recordToFile = "";
   private boolean mockMode = false;
   // ############################################
   // ### Constructors for this Class ###
   // ##################################
   public QbxmlRequestSender() {
   }

   /**
    * Constructor for this Class
    * 
    * @param lock
    *           The TDataModule's thread locking object
    * @param connection
    *           The TDataModule that created this worker class
    */
   public QbxmlRequestSender(Object lock, Object connection) {
      // Set the passed in parameters to internal instance variables
      this.lock = lock;
      this.bindConnection(connection);
   }

   // ##########################################
   // ### Private helper functions for this Class ###
   // ########################################
   private void startWorker() throws ValidationException {
      this.pendingOperation = 0; // Clear the current operation (no operation
      // pending)
      this.running = true; // Tell the thread it should be running
      this.worker = new Thread(this); // Create a thread object
      this.worker.start(); // Tell the thread to start running
   }

   /**
    * Ends the worker and waits until it has gone: a worker still waiting out its 100 ms when the
    * next request starts a new one would otherwise live on beside it, and two workers waking each
    * other with notifyAll keep the lock from the waiting caller.
    */
   private void stopWorker() {
      synchronized (this.lock) {
         this.running = false;
         this.lock.notifyAll();
      }
      boolean interrupted = false;
      while (this.worker.isAlive()) {
         try {
            this.worker.join();
         }
         catch (InterruptedException e) {
            interrupted = true;
         }
      }
      if (interrupted) {
         Thread.currentThread().interrupt();
      }
   }

   private String waitForResult() throws ValidationException {
      synchronized (this.lock) { // Make sure the thread has a lock
         this.lock.notifyAll(); // tell the thread to check it's synch. event
         while (this.pendingOperation != 0) { // Loop while a task is still
            // active
            this.connection.processMessages(100); // process server messages in the queue
         }
      }
      if (this.cancelled) {
         return "Error: 12345"; // Abort (abort has been called)
      }
      return this.response; // Return whatever was answered by QuickBooks
   }

   private void bindConnection(Object connection) {
      // Associate the TDataModule with the worker
      if (connection instanceof DataModule) { // If the passed in object is a TDataModule
         this.connection = (DataModule) connection; // then associate
      }
      else {
         this.connection = null; // otherwise explicitly disassociate
      }
   }

   private void reportStatus(String message) {
      // If there is a TDataModule, call it's statusMessageHandler method
      if (this.connection != null) {
         if (this.connection instanceof QbDataModule) {
            ((QbDataModule) this.connection).handleStatusMessage(message);
         }
      }
   }

   private boolean isTraceEnabled() {
      if (this.connection != null) {
         if (this.connection instanceof QbDataModule) {
            return ((QbDataModule) this.connection).isTraceEnabled();
         }
      }
      return false;
   }

   // #################################################################
   // ### Public functions to send request data ###
   // #################################################################
   /**
    * Sends the a request to QuickBooks
    * 
    * @param reqXml
    *           The request XML to send to QuickBooks
    * @return The response from QuickBooks
    * @throws ValidationException
    */
   public String sendQbxml(String reqXml, String postUrl) throws ValidationException {
      this.cancelled = false;
      this.requestXml = reqXml; // Associate the passed in data to the object
      this.postUrl = postUrl;
      this.startWorker();
      this.pendingOperation = 5; // Start the worker on the required operation
      String result = this.waitForResult(); // Wait for the task to complete
      this.stopWorker(); // Kill the running thread
      return result; // The response received from QuickBooks
   }

   public String sendFullRequest(String reqXml, int interactionType, String url, String user, String password,
         int timeout, String applicationId, String applicationName, String companyFile, int connectionMode,
         int delayAfterClose, String qbxmlVersion, byte[] trustedCertificate) throws ValidationException {
      this.cancelled = false;
      this.requestXml = reqXml; // Associate the passed in data to the object
      this.interactionType = interactionType;
      this.connectorUrl = url;
      this.connectorUser = user;
      this.connectorPassword = password;
      this.timeoutSeconds = timeout;
      this.applicationId = applicationId;
      this.applicationName = applicationName;
      this.companyFile = companyFile;
      this.connectionMode = connectionMode;
      this.delayAfterClose = delayAfterClose;
      this.qbxmlVersion = qbxmlVersion;
      this.trustedCertificate = trustedCertificate;
      this.startWorker();
      this.pendingOperation = 2; // Start the worker on the required operation
      String result = this.waitForResult(); // Wait for the task to complete
      this.stopWorker(); // Kill the running thread
      return result; // The response received from QuickBooks
   }

   /**
    * Stops any in-progress sending of data to QuickBooks.
    */
   public void abort() {
      this.cancelled = true; // We canceled the operation waiting for forever
      this.worker.interrupt(); // stop processing at the next opportunity
   }

   /**
    * The main running thread that does the work behind the scenes
    */
   public void run() {
      synchronized (this.lock) { // Handle as one operation
         while (this.running == true) {
            if (this.pendingOperation != 0) // Do something if there is an op
            // pending
            {
               switch (this.pendingOperation) // According to the current
               // pending operation
               {
               default: // Do nothing
                  break;
               case 1:
                  this.response = this.invalidOperation(); // Say "this call is
                  // invalid"
                  break;
               case 2:
                  this.response = this.sendQbxmlRequest();
                  break;
               case 3:
                  this.response = this.unsupportedOperation();
                  break;
               case 4:
                  this.doNothing();
                  break;
               case 5:
                  this.response = this.postDataRequest();
                  break;
               } // end switch(pendingOperation)
               this.pendingOperation = 0; // Nothing pending now
            }
            this.lock.notifyAll();
            try {
               this.lock.wait(100); // Wait for the next call (try 10 times per
               // second)
            }
            catch (Exception e) // If something went wrong with the wait,
            // probably it was an interrupt
            {
               e.printStackTrace();
            }
         } //while (running)
      } // synchronized (lock)
   }

   /**
    * An operation was requested that does not exist
    */
   public String unsupportedOperation() {
      return "Error: -5";
   }

   /**
    * Blank operation
    */
   public void doNothing() {
   }

   // ##################################################################
   // ### Source code for the various pending operations goes here ###
   // ###################################################################
   private String invalidOperation() {
      return "Error: -5";
   }

   private String sendQbxmlRequest() {

      try {
         RemoteConnectorClient mas = new RemoteConnectorClient(this, new Object());

         try {
            mas.setAccept("*");
         }
         catch (ValidationException exc0) {
            // ignored
         }

         // set the user and the password for the Remote Connector
         mas.setHost(this.connectorUser);
         mas.setPath(this.connectorPassword);
         // set the timeout in seconds, 30 when none is given
         mas.setTimeout(this.timeoutSeconds != 0 ? this.timeoutSeconds : 30);

         // set additional headers to send :

         String sMoreHeaders = "";

         sMoreHeaders += "X-AcctSyncVersion: 1.0.2\r\n";

         sMoreHeaders += "X-AcctSyncInteractionType: " + this.interactionType + "\r\n";

         if ((this.applicationId != null) && !this.applicationId.equals("")) {
            sMoreHeaders += "X-AcctSyncApplicationId: " + this.applicationId + "\r\n";
         }

         sMoreHeaders += "X-AcctSyncApplicationName: " + this.applicationName + "\r\n";
         
         if ((this.companyFile != null) && !this.companyFile.equals("")) {
            sMoreHeaders += "X-AcctSyncCompanyFile: " + this.companyFile + "\r\n";
         }
         sMoreHeaders += "X-AcctSyncConnectionMode: " + this.connectionMode + "\r\n";

         sMoreHeaders += "X-QBXMLVersion: " + this.qbxmlVersion + "\r\n";
         // for QuickBooks and QuickBooks POS
         sMoreHeaders += "X-QBPOS: " + (this.isQbposEnabled() == true ? "True" : "False") + "\r\n";
         if (this.isQbposEnabled() == true) {
            sMoreHeaders += "X-QBPOSPractice: " + (this.isQbposPractice() == true ? "True" : "False") + "\r\n";
            sMoreHeaders += "X-QBPOSVersion: " + this.getQbposVersion() + "\r\n";
         }

         if (this.getDelayAfterOpen() > 0) {
            sMoreHeaders += "X-DelayAfterOpen: " + this.getDelayAfterOpen() + "\r\n";
         }

         // MIC is a checksum of the request
         sMoreHeaders += "X-AcctSyncMIC: " + ChecksumCalculator.computeChecksum(this.requestXml);

         if (this.authFlags != 0) {
            sMoreHeaders += "\r\nX-AcctSyncAuthFlags: " + this.authFlags;
         }

         mas.setOtherHeaders(sMoreHeaders);

         if ((this.recordToFile != null) && !this.recordToFile.equals("")) {
            mas.config("RecordToFile=\"" + this.recordToFile + "\"");
         }

         // copy the proxy and firewall settings of the TDataModule
         if ((this.connection != null) && (this.connection instanceof QbDataModule)) {         
            mas.getProxy().setAuthScheme(((QbDataModule)this.connection).proxyAuthScheme);
            mas.getProxy().setPassword(((QbDataModule)this.connection).proxyPassword);            
            mas.getProxy().setAutoDetect(((QbDataModule)this.connection).proxyAutoDetect);
            mas.getProxy().setServer(((QbDataModule)this.connection).proxyServer);
            mas.getProxy().setUser(((QbDataModule)this.connection).proxyUser);
            
            mas.getFirewall().setAutoDetect(((QbDataModule)this.connection).firewallAutoDetect);
            mas.getFirewall().setFirewallType(((QbDataModule)this.connection).firewallType);
            mas.getFirewall().setHost(((QbDataModule)this.connection).firewallHost);
            mas.getFirewall().setPassword(((QbDataModule)this.connection).firewallPassword);
            mas.getFirewall().setPort(((QbDataModule)this.connection).firewallPort);
            mas.getFirewall().setUser(((QbDataModule)this.connection).firewallUser);
            
            mas.setTimeout(((QbDataModule)this.connection).connectorTimeout);
            if ((((QbDataModule)this.connection).connectorHeaders != null) && !((QbDataModule)this.connection).connectorHeaders.equals("")) {
               mas.setOtherHeaders(sMoreHeaders + "\r\n" + ((QbDataModule)this.connection).connectorHeaders);
            }
         }
         
         // set the body : the request
         mas.setPostData(StringUtil.toBytes(this.requestXml));
         mas.setDataLimit(0L);

         this.reportStatus("Posting data to Remote Connector.");

         if (this.isTraceEnabled()) {
            this.reportStatus(this.requestXml);
         }

         // send the request
         mas.post(this.connectorUrl);
         this.reportStatus("Response received from Remote Connector.");

         byte[] arrayResponse = mas.getResponseBody();
         if (this.isTraceEnabled()) {
            this.reportStatus(StringUtil.decode(arrayResponse));
         }

         // We need to remove the trailing carriage return and line feed
         if ((arrayResponse.length > 1) && (arrayResponse[arrayResponse.length - 1] == '\n') && (arrayResponse[arrayResponse.length - 2] == '\r')) {
            if (this.isQbposEnabled() == false) {
               return StringUtil.decode(arrayResponse, 0, arrayResponse.length - 2);
            }
            else {
               return StringUtil.decodePos(arrayResponse, 0, arrayResponse.length - 2);
            }
         }

         // Else just return the response
         if (this.isQbposEnabled() == false) {
            return StringUtil.decode(arrayResponse);
         }
         else {
            return StringUtil.decodePos(arrayResponse);         
         }
         
      }
      catch (Exception exc) {
         String sError = ValidationException.messageOf(exc);

         // remove the "517 Server Error: " prefix from the message
         String sPrefix = "517 Server Error: ";
         int nStartPos = sError.indexOf(sPrefix);
         if (nStartPos != -1) {
            sError = StringUtil.substring(sError, 0, nStartPos) + StringUtil.substring(sError, nStartPos + sPrefix.length());
         }

         this.errorMessage = sError;

         return "Error: -4";
      }
   }
   
   private String postDataRequest() {

      RemoteConnectorClient hpa = null;

      try {

         if (this.isTraceEnabled() == true) {
            this.reportStatus("Posting Data.");
            this.reportStatus(this.requestXml);
         }
         
         // create the HTTP request instance for the transfer
         hpa = new RemoteConnectorClient(this, new Object());

         // set HTTP request body
         hpa.setPostData(StringUtil.toBytes(this.requestXml));
         hpa.setDataLimit(0L);

         // set timeout
         int timeout = this.connection instanceof QbDataModule ? ((QbDataModule) this.connection).requestTimeout : 0;
         hpa.setTimeout(timeout != 0 ? timeout : 30);

         // set HTTP content-type
         hpa.setContentType("application/x-qbxml");

         // record the requests and responses to a file when a path is given
         if ((this.recordToFile != null) && !this.recordToFile.equals("")) {
            hpa.config("RecordToFile=\"" + this.recordToFile + "\"");
         }

         // copy the proxy and firewall settings of the TDataModule
         if ((this.connection != null) && (this.connection instanceof QbDataModule)) {
            
            hpa.getProxy().setAuthScheme(((QbDataModule)this.connection).proxyAuthScheme);
            hpa.getProxy().setPassword(((QbDataModule)this.connection).proxyPassword);
            hpa.getProxy().setAutoDetect(((QbDataModule)this.connection).proxyAutoDetect);
            hpa.getProxy().setServer(((QbDataModule)this.connection).proxyServer);
            hpa.getProxy().setUser(((QbDataModule)this.connection).proxyUser);
            
            hpa.getFirewall().setAutoDetect(((QbDataModule)this.connection).firewallAutoDetect);
            hpa.getFirewall().setFirewallType(((QbDataModule)this.connection).firewallType);
            hpa.getFirewall().setHost(((QbDataModule)this.connection).firewallHost);
            hpa.getFirewall().setPassword(((QbDataModule)this.connection).firewallPassword);
            hpa.getFirewall().setPort(((QbDataModule)this.connection).firewallPort);
            hpa.getFirewall().setUser(((QbDataModule)this.connection).firewallUser);

         }
         
         // post the request
         hpa.post(this.postUrl);

         if (this.isTraceEnabled() == true) {
            this.reportStatus("Received Response.");
            this.reportStatus(StringUtil.decode(hpa.getResponseBody()));
         }
         return StringUtil.decode(hpa.getResponseBody());
         
      } catch (ValidationException e1) {
         
         String sAnswer = StringUtil.decode(hpa.getResponseBody());
         if (sAnswer.length() > 500) sAnswer = StringUtil.substring(sAnswer, 0, 500);
         this.errorMessage = e1.getMessage() + ": " + sAnswer;
         return "Error: -4";
         
      }
      
   }
   
   public void checkDigest(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept) {
         
      if (this.trustedCertificate != null) {         
         if (StringUtil.equalBytes(certEncoded, this.trustedCertificate) == true) {
            accept[0] = true;
         }
      }
      
   }

   public void notifyStatus(String message) {
   }
   
   public void setAuthFlags(int authFlags) {
      this.authFlags = authFlags;
   }

   public int getAuthFlags() {
      return this.authFlags;
   }
   
   public void setLoggingEnabled(boolean loggingEnabled) {
      this.loggingEnabled = loggingEnabled;
   }

   public boolean isLoggingEnabled() {
      return this.loggingEnabled;
   }

   public void setUmpMode(String umpMode) {
      String tmp = (umpMode == null ? "" : umpMode.toLowerCase());
      if (tmp.equals("umpoptional")) {
         this.umpMode = 2;
      } else if (tmp.equals("umprequired")) {
         this.umpMode = 1;
      }
   }

   public String getUmpMode() {
      switch (this.umpMode) {
         case 1 :
            return "umpRequired";
         case 2 :
            return "umpOptional";
         default :
            return "umpOptional";
      }
   }

   public void setPdpMode(String pdpMode) {
      String tmp = (pdpMode == null ? "" : pdpMode.toLowerCase());
      if (tmp.equals("pdpnotneeded")) {
         this.pdpMode = 3;
      } else if (tmp.equals("pdpoptional")) {
         this.pdpMode = 2;
      } else if (tmp.equals("pdprequired")) {
         this.pdpMode = 1;
      }
   }

   public String getPdpMode() {
      switch (this.pdpMode) {
         case 1 :
            return "pdpRequired";
         case 2 :
            return "pdpOptional";
         case 3 :
            return "pdpNotNeeded";
         default :
            return "pdpOptional";
      }
   }

   public void setQbposEnabled(boolean enabled) {
      this.qbposEnabled = enabled;
   }
   
   public boolean isQbposEnabled() {  
      return this.qbposEnabled;
   }

   public void setQbposVersion(String qbposVersion) {
      this.qbposVersion = qbposVersion;
   }
   
   public String getQbposVersion() {
      return this.qbposVersion;
   }

   public void setQbposPractice(boolean qbposPractice) {
      this.qbposPractice = qbposPractice;
   }
   
   public boolean isQbposPractice() {
      return this.qbposPractice;
   }

   public int getDelayAfterOpen() {
      return this.delayAfterOpen;
   }

   public void setDelayAfterOpen(int delayAfterOpen) {
      this.delayAfterOpen = delayAfterOpen;
   }

   public void setRecordToFile(String recordToFile) {
      this.recordToFile = recordToFile;
   }   

   public String getRecordToFile() {
      return this.recordToFile;
   }
   
}
