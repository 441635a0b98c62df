package br.com.welnomex.project.service;

import br.com.welnomex.project.entity.MembroProjeto;
import br.com.welnomex.project.entity.Papel;
import br.com.welnomex.project.entity.Projeto;
import br.com.welnomex.project.entity.Usuario;
import br.com.welnomex.project.repository.MembroProjetoRepository;
import br.com.welnomex.project.repository.PapelRepository;
import br.com.welnomex.project.repository.ProjetoRepository;
import br.com.welnomex.project.repository.UsuarioRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MembroProjetoService {

    @Autowired
    private MembroProjetoRepository membroRepository;

    @Autowired
    private UsuarioRepository usuarioRepository;

    @Autowired
    private ProjetoRepository projetoRepository;

    @Autowired
    private PapelRepository papelRepository; // Repositório para buscar os papéis

    @Autowired
    private GeradorCronogramaService geradorCronogramaService; // Serviço que gera o cronograma

    /**
     * Saving the member and generating its tasks share one transaction, so a runtime failure
     * during schedule generation also rolls back the new member.
     */
    @Transactional
    public MembroProjeto adicionarMembroAoProjeto(Long projetoId, Long usuarioId, List<Long> papeisIds) {

        // 1. Busca as entidades necessárias
        Projeto projeto = projetoRepository.findById(projetoId).orElseThrow(() -> new RuntimeException("Projeto não encontrado"));
        Usuario usuario = usuarioRepository.findById(usuarioId).orElseThrow(() -> new RuntimeException("Usuário não encontrado"));
        // Ids with no matching role are dropped without error; if none match, the member gets no
        // tasks.
        List<Papel> papeis = papelRepository.findAllById(papeisIds);

        // 2. Cria a relação entre eles
        MembroProjeto novoMembro = new MembroProjeto();
        novoMembro.setProjeto(projeto);
        novoMembro.setUsuario(usuario);
        // The generator reads the project and roles straight from this member, so they must be set
        // before it is called.
        novoMembro.setPapeisAtribuidos(papeis);

        // 3. Salva o membro no banco antes de gerar o cronograma
        novoMembro = membroRepository.save(novoMembro);

        // 4. Gera o cronograma com base no que acabamos de criar.
        geradorCronogramaService.gerarTarefasParaNovoMembro(novoMembro);

        return novoMembro;
    }
}
