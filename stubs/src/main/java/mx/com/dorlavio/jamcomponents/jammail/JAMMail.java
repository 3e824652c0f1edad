/*
 * Stand-in for the JAM framework: sends one mail through SMTP (Jakarta Mail) at jam.smtp.host [localhost] :
 * jam.smtp.port [2525], logging in with the sender's account when a password is given.
 */
package mx.com.dorlavio.jamcomponents.jammail;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

public class JAMMail {

	private Session session;
	private String cuenta, remitente, asunto = "", texto = "";
	private String[] direcciones = new String[0];
	private String[][] adjuntos = new String[0][];

	public void doConfigMailOfficeNet2(String account, String password, String senderName) {
		cuenta = account;
		remitente = senderName;
		Properties p = new Properties();
		p.put("mail.smtp.host", System.getProperty("jam.smtp.host", "localhost"));
		p.put("mail.smtp.port", System.getProperty("jam.smtp.port", "2525"));
		p.put("mail.smtp.connectiontimeout", "15000");
		p.put("mail.smtp.timeout", "15000");
		Authenticator auth = null;
		if (password != null && !password.isEmpty()) {
			p.put("mail.smtp.auth", "true");
			auth = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(account, password);
				}
			};
		}
		session = Session.getInstance(p, auth);
	}

	public void doAsunto(String asunto) {
		this.asunto = asunto;
	}

	public void doDirecciones(String[] direcciones) {
		this.direcciones = direcciones;
	}

	public void doMensajeTEXT(String texto) {
		this.texto = texto;
	}

	/** Each entry is {full path of the file, file name shown in the mail}. */
	public void doAdjuntaArchivos(String[][] archivos) {
		adjuntos = archivos;
	}

	/** true when the server accepted the message, false on any error. */
	public boolean doEnviarCorreo() {
		try {
			MimeMessage m = new MimeMessage(session);
			m.setFrom(new InternetAddress(cuenta, remitente, "UTF-8"));
			for (String d : direcciones) m.addRecipient(Message.RecipientType.TO, new InternetAddress(d, true));
			m.setSubject(asunto, "UTF-8");
			MimeMultipart mp = new MimeMultipart();
			MimeBodyPart cuerpo = new MimeBodyPart();
			cuerpo.setText(texto == null ? "" : texto, "UTF-8");
			mp.addBodyPart(cuerpo);
			for (String[] a : adjuntos) {
				File f = new File(a[0]);
				if (!f.canRead()) throw new FileNotFoundException(a[0]);	// before the server sees a part
				MimeBodyPart p = new MimeBodyPart();
				p.attachFile(f);
				p.setFileName(a[1]);
				mp.addBodyPart(p);
			}
			m.setContent(mp);
			Transport.send(m);
			return true;
		} catch (Exception e) {
			System.err.println("JAMMail: " + e);
			return false;
		}
	}
}
